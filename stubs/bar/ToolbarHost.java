// Stands in for appcompat's ToolbarActionBar (renamed bar): its window callback and decor toolbar.
package bar;

import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;

public class ToolbarHost {
    public static class DecorToolbar {
        public ToolbarView toolbar;
    }

    public static class ToolbarView {
        public ActionMenuView menuView;
    }

    public Window.Callback windowCallback;
    public DecorToolbar decorToolbar;
}
