// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package C9

import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** A pending plugin result. */
open class PendingResult {
    var value: Any? = null
    fun success(result: Any?) {
        value = result
    }
}

class x_2 : PendingResult()
class Q_2 : PendingResult()

class Messenger(@JvmField val b: Any?)

class CharacteristicsHolder(@JvmField val a: Any?)

class Characteristics(@JvmField val a: CharacteristicsHolder)

class Features(@JvmField val b: Any?, private val characteristics: Characteristics) {
    fun v(): Characteristics = characteristics
    fun w(): Characteristics = characteristics
}

class CameraState(@JvmField val h: Messenger, @JvmField val a: Features)

class c_2(@JvmField val b: CameraState)

class o_2(
    @JvmField val messenger: Messenger,
    @JvmField val width: Int?,
    @JvmField val height: Int?,
    @JvmField val exposurePointSupported: Boolean,
    @JvmField val focusPointSupported: Boolean,
    @JvmField val exposureMode: Any?,
    @JvmField val focusMode: Any?,
) : Runnable {
    override fun run() = Unit
}

class D_2 {
    companion object {
        @JvmField val d: MessageCodec<Any?> = StandardMessageCodec.INSTANCE
    }
}

class A_2(@JvmField val kind: Int, @JvmField val channelName: String, @JvmField val callback: Any?)
