// Stand-in for a list library's cursor adapter base (shortened package "cursor"): its cursor and requery state.
package cursor;

import android.database.Cursor;

public class CursorAdapterBase {
    public Cursor cursor;
    public boolean autoRequery;
    public boolean dataValid;
}
