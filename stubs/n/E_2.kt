// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package n

/** String concatenation (as Intrinsics.stringPlus). */
class E_2 {
    companion object {
        @JvmStatic fun h(a: String?, b: Any?): String = a + b
    }
}
