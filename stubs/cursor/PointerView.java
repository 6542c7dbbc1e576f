// Stands in for Flutter's MouseCursorPlugin view delegate (renamed cursor.PointerView): sets the pointer icon.
package cursor;

import android.view.PointerIcon;

public interface PointerView {
    void setPointerIcon(PointerIcon icon);
}
