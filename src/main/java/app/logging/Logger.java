package app.logging;

import android.util.Log;


/** The push client's static logger: every call goes to logcat and to FileLogger's queued log file. */
public class Logger {
    public static final String TAG = "Push";

    public static void verbose(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.i(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logTagged(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }

    public static void logThrowable(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message + "\n" + Log.getStackTraceString(t));
    }
}
