// Stands in for appcompat's ToolbarActionBar (renamed): its window callback and decor toolbar.
package appbar;

import android.view.Window;

public class ToolbarPanel {
    public static final class DecorToolbar {
        public androidx.appcompat.widget.Toolbar toolbar;
    }

    public Window.Callback windowCallback;
    public final DecorToolbar decorToolbar = new DecorToolbar();
}
