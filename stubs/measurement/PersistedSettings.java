// Stands in for Firebase Analytics' persisted settings (renamed measurement): session flags, last activity, session id and referrer.
package measurement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class PersistedSettings {
    public final AtomicBoolean sessionPending = new AtomicBoolean(true);
    public final AtomicLong lastActiveTime = new AtomicLong();
    public final AtomicLong sessionId = new AtomicLong();
    public final AtomicReference<String> referrer = new AtomicReference<>();
    public long sessionTimeoutMs = 1800000L;

    /** A session times out once no activity was seen for the timeout (30 minutes by default). */
    public boolean hasSessionTimedOut(long now) {
        return now - lastActiveTime.get() > sessionTimeoutMs;
    }
}
