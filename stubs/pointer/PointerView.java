// Stands in for Flutter's MouseCursorPlugin view delegate (renamed pointer.PointerView): sets the pointer icon.
package pointer;

import android.view.PointerIcon;

public interface PointerView {
    void setPointerIcon(PointerIcon icon);
}
