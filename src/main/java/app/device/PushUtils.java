/*
 * Checks whether the system push service package is installed by asking the package manager for
 * it. A null context or a missing package gives false.
 */
package app.device;

import android.content.Context;

public final class PushUtils {
    /** Whether the system push service package (xmsf) is installed. */
    public static boolean hasXmsf(Context context) {
        try {
            return context != null && context.getPackageManager().getPackageInfo("com.xiaomi.xmsf", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
