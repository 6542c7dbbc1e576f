// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package T8

/** Joins lines with a separator. */
class a_2(private val separator: String) {
    fun b(lines: List<*>): String = lines.joinToString(separator)
}
