/*
 * Wraps one platform WindowInsets, possibly null, and exposes it raw through toWindowInsets or as
 * androidx Insets through impl, which reads the per-edge system window getters into one value.
 */
package ui.animation;

import android.view.View;
import android.view.WindowInsets;
import androidx.core.graphics.Insets;

/** Window insets as the app reads them: impl gives the system window insets; toWindowInsets the platform ones. */
public class WindowInsetsCompat {
    /** Reads the wrapped platform insets. */
    public static class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        @SuppressWarnings("deprecation")
        public Insets getSystemWindowInsets() {
            // Null insets read as Insets.NONE, zero on all four edges, instead of failing.
            if (insets == null) {
                return Insets.NONE;
            }
            return Insets.of(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
    }

    private final WindowInsets insets;
    public final Impl impl;

    public WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
        this.impl = new Impl(insets);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    /**
     * Each call makes a new wrapper around the given insets.
     */
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        return new WindowInsetsCompat(insets);
    }
}
