// Stand-in for the push SDK's static logger (shortened package "log"): writes to logcat.
package log;

import android.util.Log;

public class Logger {
    public static final String TAG = "Push";

    public static void logException(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }

    public static void logMessage(String message) {
        Log.i(TAG, message);
    }

    public static void logTagged(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
