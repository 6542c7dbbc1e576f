// Stands in for appcompat's menu popup (renamed menu).
package menu;

import android.widget.PopupWindow;

public class MenuPopup {
    public PopupWindow window;

    public boolean isShowing() {
        return window != null && window.isShowing();
    }
}
