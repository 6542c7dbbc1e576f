/*
 * getColumnIndex returns -1 for an unknown name, which maps to null here; the cursor must already
 * sit on a row.
 */
package app.log

import android.database.Cursor

/** The string in column [name] of the current row; null when the column is absent or null. */
fun Cursor.readColumn(name: String): String? {
    val index = getColumnIndex(name)
    return if (index < 0 || isNull(index)) null else getString(index)
}
