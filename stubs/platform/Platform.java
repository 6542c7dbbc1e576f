// Stand-in for a renamed class: whether picked items keep their resolved path (scoped storage off, before Android 10).
package platform;

import android.os.Build;

public final class Platform {
    private Platform() {}

    public static boolean keepsPath() {
        return Build.VERSION.SDK_INT < 29;
    }
}
