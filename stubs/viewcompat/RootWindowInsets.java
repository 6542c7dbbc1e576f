// Stand-in for androidx.core's ViewCompat.getRootWindowInsets (renamed viewcompat): a view's root insets, or null.
package viewcompat;

import android.view.View;
import android.view.WindowInsets;
import ui.animation.WindowInsetsCompat;

public final class RootWindowInsets {
    private RootWindowInsets() {}

    public static WindowInsetsCompat get(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : WindowInsetsCompat.toWindowInsetsCompat(insets, view);
    }
}
