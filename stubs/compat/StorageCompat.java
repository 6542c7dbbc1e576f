// Stand-in for a renamed picture-selector helper: scoped storage is on from Android 10.
package compat;

import android.os.Build;

public final class StorageCompat {
    private StorageCompat() {}

    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
