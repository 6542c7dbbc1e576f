// Stands in for Firebase Analytics' logger (renamed measurement.EventTable): leveled channels that
// write to Logcat.
package measurement;

import android.util.Log;

public class EventTable {
    public static final class Channel {
        private final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logValue(Object value, String message) {
            log(message + ": " + value);
        }

        public void logPair(String message, Object first, Object second) {
            log(message + ", " + first + ", " + second);
        }

        public void logTriple(String message, Object first, Object second, Object third) {
            log(message + ", " + first + ", " + second + ", " + third);
        }

        public void logValues(String message, Object first, Object second) {
            logPair(message, first, second);
        }
    }

    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel info = new Channel(Log.INFO);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel error = new Channel(Log.ERROR);
    public final Channel analyticsDenied = new Channel(Log.INFO);
}
