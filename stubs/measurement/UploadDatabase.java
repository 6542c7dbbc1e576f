// Stands in for Firebase Analytics' service connection holder (renamed measurement): offline
// there is no client.
package measurement;

public class UploadDatabase {
    public Object component;
    public AppInstanceIdClient client;
    public int idleResets;

    public UploadDatabase(Object component) {
        this.component = component;
    }

    public void resetIdleTimeout() {
        idleResets++;
    }
}
