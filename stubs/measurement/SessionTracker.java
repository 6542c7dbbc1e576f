// Stands in for Firebase Analytics' session tracker (renamed measurement).
package measurement;

import scheduling.AlarmScheduler;

public class SessionTracker {
    public Object runtime;
    public boolean inBackground;
    public AlarmScheduler alarm = new AlarmScheduler();

    public void reset() {
        inBackground = false;
    }

    public void assertThread() {
    }
}
