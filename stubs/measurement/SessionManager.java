// Stands in for Firebase Analytics' session manager (renamed measurement): its component and thread checks.
package measurement;

public class SessionManager {
    public Object component;

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
        if (component == null) throw new IllegalStateException("Not initialized");
    }
}
