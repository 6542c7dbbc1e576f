// Stand-in for appcompat's ViewUtils (renamed widget): View.computeFitSystemWindows looked up reflectively, or null.
package widget;

import android.graphics.Rect;
import android.view.View;
import java.lang.reflect.Method;

public final class ViewUtils {
    public static final Method computeFitSystemWindowsMethod = find();

    private ViewUtils() {}

    private static Method find() {
        try {
            Method method = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return method;
        } catch (NoSuchMethodException e) {
            // Appcompat logs a debug message on this miss; this stub stays silent.
            return null;
        }
    }
}
