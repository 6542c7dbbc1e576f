// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package a9

/** An RTSP response. */
class o_2(@JvmField val c: Any?, @JvmField val b: Int, @JvmField val protocol: Int, @JvmField val d: Any?)

/** A pigeon message channel (kind-tagged). */
class g_2(
    private val messenger: Any?,
    private val name: String,
    private val codec: Any?,
    private val taskQueue: Any?,
    @JvmField val kind: Int,
) {
    fun L(message: ArrayList<Any?>, reply: Any?) {
        val m = messenger as? io.flutter.plugin.common.BinaryMessenger ?: return
        @Suppress("UNCHECKED_CAST")
        io.flutter.plugin.common.BasicMessageChannel(m, name, codec as io.flutter.plugin.common.MessageCodec<Any?>)
            .send(message, reply as? io.flutter.plugin.common.BasicMessageChannel.Reply<Any?>)
    }
}
