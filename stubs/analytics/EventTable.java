// Stands in for GA4F's measurement logger (renamed analytics.EventTable): its error log.
package analytics;

import android.util.Log;

public class EventTable {
    public final ErrorLog errorLog = new ErrorLog();

    public static class ErrorLog {
        public void log(Exception e, String message) {
            Log.e("Measurement", message, e);
        }
    }
}
