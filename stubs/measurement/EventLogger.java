// Stands in for Firebase Analytics' event logger (renamed measurement).
package measurement;

import java.util.concurrent.atomic.AtomicReference;

public class EventLogger {
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();
    public final java.util.List<Object[]> logged = new java.util.ArrayList<>();

    public void setUserProperty(long timestamp, Object value, String origin, String name) {
        logged.add(new Object[] {"property", origin, name, value, timestamp});
    }

    public void logEvent(android.os.Bundle params, String origin, String name, long timestamp) {
        logged.add(new Object[] {"event", origin, name, params, timestamp});
    }
}
