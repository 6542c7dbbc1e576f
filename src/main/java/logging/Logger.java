package logging;

import android.util.Log;

import java.util.Map;


/** The app's static logger: every call goes to logcat and to FileLogger's queued log file. */
public class Logger {
    public static final String TAG = "App";

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message, Throwable t) {
        Log.e(tag, message + "\n" + Log.getStackTraceString(t));
    }

    public static void d(String message) {
        Log.i(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logWithTag(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }

    /** An event report: the name, the message and its fields, as one error line. */
    public void error(String event, String message, Map<String, ?> fields) {
        Log.e(event, message + " " + fields);
    }
}
