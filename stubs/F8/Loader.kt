// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package F8

class e_2 {
    @JvmField var loading = false
    fun j(): Boolean = loading
}

class Handle(@JvmField val b: Any?)

/** A queued load. */
class f_2(@JvmField val b: Runnable, @JvmField val a: Handle?) {
    fun a(): Any? = a?.b
}

/** A load entry. */
class g_2(@JvmField val e: Runnable) {
    @JvmField var f: f_2? = null
}

/** Loads in flight and their candidates. */
class i_2 {
    @JvmField val e = HashSet<Any?>()
    @JvmField val f = HashSet<Any?>()
    @JvmField val g = HashMap<Any?, Any?>()
    val scheduled = ArrayList<g_2>()

    fun g(entry: g_2) {
        scheduled.add(entry)
    }
}
