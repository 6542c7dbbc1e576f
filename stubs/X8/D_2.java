// Stands in for a vendor SDK's logger as R8 renamed it: f(tag, msg) writes an error line to Logcat.
package X8;

import android.util.Log;

public final class D_2 {
    public static void f(String tag, String message) {
        Log.e(tag, message);
    }
}
