/*
 * Static push logger that forwards everything to FileLogger at three levels. verbose, d, info and
 * log go to logInfo under TAG, warn and w go to logWarning, and e, logThrowable and error go to
 * logError with the throwable's stack trace as text. Only logTagged and w take the caller's tag
 * instead of TAG.
 */
package app.logging;

import android.util.Log;

import logging.file.FileLogger;

/** The push client's static logger: every call goes to logcat and to FileLogger's queued log file. */
public class Logger {
    public static final String TAG = "Push";

    public static void verbose(String message) {
        FileLogger.logInfo(TAG, message);
    }

    public static void d(String message) {
        FileLogger.logInfo(TAG, message);
    }

    public static void info(String message) {
        FileLogger.logInfo(TAG, message);
    }

    public static void log(String message) {
        FileLogger.logInfo(TAG, message);
    }

    public static void logTagged(String tag, String message) {
        FileLogger.logInfo(tag, message);
    }

    public static void warn(String message) {
        FileLogger.logWarning(TAG, message);
    }

    public static void w(String tag, String message) {
        FileLogger.logWarning(tag, message);
    }

    public static void e(Throwable t) {
        FileLogger.logError(TAG, Log.getStackTraceString(t));
    }

    public static void logThrowable(Throwable t) {
        FileLogger.logError(TAG, Log.getStackTraceString(t));
    }

    public static void error(String message, Throwable t) {
        // The message and stack trace are joined by a newline, so one entry spans several lines.
        FileLogger.logError(TAG, message + "\n" + Log.getStackTraceString(t));
    }
}
