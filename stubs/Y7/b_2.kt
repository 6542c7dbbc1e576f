// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package Y7

/** Headers builder. */
class b_2() {
    val headers = LinkedHashMap<String, MutableList<String>>()

    constructor(capacity: Int) : this()

    constructor(userAgent: Any?, sessionId: String?, cSeq: Int) : this() {
        add("CSeq", cSeq.toString())
        userAgent?.let { add("User-Agent", it.toString()) }
        sessionId?.let { add("Session", it) }
    }

    private fun add(name: String, value: String) {
        headers.getOrPut(M0.o_2.a(name)) { ArrayList() }.add(value)
    }

    fun f(lines: List<*>) {
        for (line in lines) {
            val text = line as String
            val i = text.indexOf(':')
            if (i > 0) add(text.substring(0, i).trim(), text.substring(i + 1).trim())
        }
    }
}
