// Stands in for appcompat's AppCompatDelegateImpl (renamed panel.MenuHost): its panels, window, and the panel close calls.
package panel;

import android.view.Window;
import menu.MenuBuilder;

public class MenuHost {
    public MenuBinding[] panels;
    public boolean hasActionBar;
    public Window window;
    public boolean isDestroyed;
    public MenuBinding lastClosed;

    public void callOnPanelClosed(int featureId, MenuBinding panel, MenuBuilder menu) {
        Window.Callback callback = window == null ? null : window.getCallback();
        if (callback != null && !isDestroyed) callback.onPanelClosed(featureId, menu);
    }

    /**
     * Only records it; appcompat hides the panel and may report the close.
     */
    public void closePanel(MenuBinding panel, boolean doCallback) {
        lastClosed = panel;
    }
}
