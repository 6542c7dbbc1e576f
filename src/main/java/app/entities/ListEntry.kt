/*
 * Immutable album record with defaults for every field; label() turns a missing name into an empty
 * string.
 */
package app.entities

/** An album of the media picker: its name, how many items it holds, its cover, a badge flag, its MIME kind. */
class ListEntry(
    val id: Long = 0L,
    private val name: String? = null,
    val count: Int = 0,
    val url: String? = null,
    val visible: Boolean = false,
    val kind: String? = null,
) {
    fun label(): String = name ?: ""
}
