/*
 * Two log helpers on the "FA" tag. Stats.logCount records the count and logs it at verbose level,
 * while Log.warn and Log.error remember the message and log text built by
 * MeasurementLogger.formatMessage.
 */
package app.measurement;

/** The event table's logging side: upload stats and a warning/error logger. */
public class EventTable {
    public final Stats uploadStats = new Stats();
    public final Log logger = new Log();

    public static final class Stats {
        /**
         * Stays -1 until the first logCount call.
         */
        public int lastCount = -1;

        public void logCount(int count, String message) {
            lastCount = count;
            android.util.Log.v("FA", message + ": " + count);
        }
    }

    public static final class Log {
        public String lastMessage;

        public void warn(String message, Object first, Object second) {
            lastMessage = message;
            // The null third argument is skipped by formatMessage, so a warning lists at most two
            // values.
            android.util.Log.w("FA", MeasurementLogger.formatMessage(false, message, first, second, null));
        }

        public void error(String message, Object first, Object second, Object third) {
            lastMessage = message;
            android.util.Log.e("FA", MeasurementLogger.formatMessage(false, message, first, second, third));
        }
    }
}
