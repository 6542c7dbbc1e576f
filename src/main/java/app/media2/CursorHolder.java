/*
 * Mutable holder for a single Cursor, kept in a public field.
 */
package app.media2;

import android.database.Cursor;

public final class CursorHolder
{
    public Cursor cursor;
}
