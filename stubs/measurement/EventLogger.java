// Stands in for Firebase Analytics' event logger (renamed measurement).
package measurement;

import java.util.concurrent.atomic.AtomicReference;

public class EventLogger {
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();
}
