/*
 * Forwards everything to FileLogger at one of three levels: info, warning or error. Calls without
 * a tag use TAG, and the rest pass their own. Throwables become text through
 * Log.getStackTraceString before forwarding, so FileLogger only ever receives strings. error is
 * the single instance method and uses the event name as the tag.
 */
package logging;

import android.util.Log;

import java.util.Map;

import logging.file.FileLogger;

/** The app's static logger: every call goes to logcat and to FileLogger's queued log file. */
public class Logger {
    public static final String TAG = "App";

    public static void logInfo(String tag, String message) {
        FileLogger.logInfo(tag, message);
    }

    public static void logWarn(String tag, String message) {
        FileLogger.logWarning(tag, message);
    }

    public static void logError(String tag, String message, Throwable t) {
        // Example: "load failed" with an IOException is sent as "load failed", a newline, then the
        // exception's stack trace text.
        FileLogger.logError(tag, message + "\n" + Log.getStackTraceString(t));
    }

    public static void d(String message) {
        FileLogger.logInfo(TAG, message);
    }

    public static void i(String message) {
        FileLogger.logInfo(TAG, message);
    }

    public static void info(String message) {
        FileLogger.logInfo(TAG, message);
    }

    public static void log(String message) {
        FileLogger.logInfo(TAG, message);
    }

    public static void debug(String message) {
        FileLogger.logInfo(TAG, message);
    }

    public static void debug(String tag, String message) {
        FileLogger.logInfo(tag, message);
    }

    public static void logWithTag(String tag, String message) {
        FileLogger.logInfo(tag, message);
    }

    public static void warn(String tag, String message) {
        FileLogger.logWarning(tag, message);
    }

    public static void logException(Throwable t) {
        FileLogger.logError(TAG, Log.getStackTraceString(t));
    }

    /** An event report: the name, the message and its fields, as one error line. */
    public void error(String event, String message, Map<String, ?> fields) {
        // The fields follow after one space, in Map.toString form, such as {id=3}.
        FileLogger.logError(event, message + " " + fields);
    }
}
