/*
 * Seeds a platform builder from the source insets, lets setSystemWindowInsets overwrite the system
 * window values, and wraps the built result in a new WindowInsetsCompat.
 */
package ui.animation;

import android.view.WindowInsets;
import androidx.core.graphics.Insets;
import viewcompat.WindowInsetsBuilder;

/** Rebuilds insets with new system window insets through the platform's WindowInsets.Builder (API 30+). */
public class Api30WindowInsetsBuilder implements WindowInsetsBuilder {
    final WindowInsets.Builder builder;

    public Api30WindowInsetsBuilder(WindowInsetsCompat insets) {
        WindowInsets platform = insets.toWindowInsets();
        // With no platform insets the builder starts empty, so build yields insets holding only
        // the values set afterward.
        builder = platform != null ? new WindowInsets.Builder(platform) : new WindowInsets.Builder();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setSystemWindowInsets(Insets insets) {
        builder.setSystemWindowInsets(insets.toPlatformInsets());
    }

    @Override
    public WindowInsetsCompat build() {
        return new WindowInsetsCompat(builder.build());
    }
}
