// Stands in for MiPush's logger (renamed log.Logger): writes to Logcat.
package log;

import android.util.Log;

public final class Logger {
    public static void log(String message) {
        Log.i("MiPush", message);
    }
}
