// Stands in for a shortened library helper (e4.n): f() gives the main-thread handler.
package e4;

import android.os.Handler;
import android.os.Looper;

public final class n_2 {
    private static Handler main;

    public static synchronized Handler f() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }
}
