// Stands in for Firebase Analytics' event logger (renamed measurement).
package measurement;

import java.util.concurrent.atomic.AtomicReference;

public class EventLogger {
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();
    public void setUserProperty(long timestamp, Object value, String origin, String name) {
    }

    public void logEvent(android.os.Bundle params, String origin, String name, long timestamp) {
    }
}
