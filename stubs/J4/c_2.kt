// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package J4

class Call(@JvmField val b: Any?)

/** An image-compress call: its arguments [e].b and its reply a(bytes). */
class c_2(@JvmField val e: Call) {
    var reply: ByteArray? = null
    fun a(bytes: ByteArray?) {
        reply = bytes
    }
}
