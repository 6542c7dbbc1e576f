/*
 * parseSet accepts a JSONArray or its JSON text and collects the entries, so duplicates collapse
 * and an empty array gives an empty set, not null.
 */
package app.config

import org.json.JSONArray

/** Reads a set of names from a JSON array (or its text); null when there is none. */
object ConfigParser {
    @JvmStatic
    fun parseSet(raw: Any?): Set<String>? {
        val array = when (raw) {
            is JSONArray -> raw
            is String -> JSONArray(raw)
            else -> return null
        }
        val set = HashSet<String>()
        for (i in 0 until array.length()) set.add(array.getString(i))
        return set
    }
}
