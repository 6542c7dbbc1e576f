// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package C0

class O_2

class Listener(@JvmField val b: Any?)

class Q_2(@JvmField val T0: Listener)

class o_2(@JvmField val listener: Listener, @JvmField val result: O_2, @JvmField val kind: Int) : Runnable {
    override fun run() = Unit
}
