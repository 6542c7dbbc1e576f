/*
 * Platform WindowInsets are immutable, so each set replaces the held object with a modified copy,
 * and build wraps whatever is held last.
 */
package ui.animation;

import android.view.WindowInsets;
import androidx.core.graphics.Insets;
import viewcompat.WindowInsetsBuilder;

/** The pre-API 29 insets builder: replaces the system window insets on a copy of the platform insets. */
public class LegacyWindowInsetsBuilder implements WindowInsetsBuilder {
    private WindowInsets insets;

    public LegacyWindowInsetsBuilder(WindowInsetsCompat insets) {
        this.insets = insets.toWindowInsets();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setSystemWindowInsets(Insets values) {
        // Without platform insets, setting does nothing and build wraps null.
        if (insets != null) {
            insets = insets.replaceSystemWindowInsets(values.left, values.top, values.right, values.bottom);
        }
    }

    @Override
    public WindowInsetsCompat build() {
        return new WindowInsetsCompat(insets);
    }
}
