// Stand-in for a list library's cursor adapter (shortened package "widget").
package widget;

import cursor.CursorAdapterBase;

public class CursorListAdapter extends CursorAdapterBase {
}
