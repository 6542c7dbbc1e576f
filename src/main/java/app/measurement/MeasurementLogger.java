/*
 * Logs measurement messages under tag "FA": log prints formatted text to logcat when that level is
 * loggable, and for level 5 or higher without addStack it also runs a LogTask with the raw parts.
 * formatMessage builds the text, which EventTable reuses.
 */
package app.measurement;

import android.util.Log;

/** The measurement logger: logs to logcat and, for warnings and errors, to the sampled error store. */
public class MeasurementLogger {
    public final Object measurement;
    public char processType;
    public long versionCode = -1;
    public final ResponseSink warn;
    public final ResponseSink verbose;

    public MeasurementLogger(Object measurement) {
        this.measurement = measurement;
        // Levels follow android.util.Log, where 5 is WARN and 2 is VERBOSE.
        this.warn = new ResponseSink(this, 5, false, false);
        this.verbose = new ResponseSink(this, 2, false, false);
    }

    public String getTag() {
        return "FA";
    }

    public void log(int level, boolean addTag, boolean addStack, String message, Object first, Object second, Object third) {
        // This check gates only logcat; the LogTask below runs even when logcat output is off.
        if (Log.isLoggable(getTag(), level)) {
            Log.println(level, getTag(), formatMessage(false, message, first, second, third));
        }
        // Warnings and above are also kept in the persisted error sample.
        if (!addStack && level >= 5) {
            new LogTask(this, level, message, first, second, third).run();
        }
    }

    /** The message, then each non-null argument after ": " and ", ". */
    public static String formatMessage(boolean safe, String message, Object first, Object second, Object third) {
        StringBuilder builder = new StringBuilder();
        if (message == null) message = "";
        builder.append(message);
        // Example: ("Upload", null, 3, "x") gives "Upload: 3, x", and ("", 7, null, null) gives
        // "7".
        String separator = message.isEmpty() ? "" : ": ";
        for (Object arg : new Object[]{first, second, third}) {
            if (arg == null) continue;
            builder.append(separator).append(arg);
            separator = ", ";
        }
        return builder.toString();
    }
}
