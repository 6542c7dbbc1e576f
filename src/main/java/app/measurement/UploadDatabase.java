/*
 * Holds a service component and its client, and release only increments releases after each
 * completed call.
 */
package app.measurement;

/** The service connection side: its component, the connected client (null when not connected). */
public class UploadDatabase {
    public Object component;
    /**
     * Callers check this for null before a fetch, since null marks no connection.
     */
    public AppInstanceIdClient client;
    public int releases;

    public UploadDatabase(Object component, AppInstanceIdClient client) {
        this.component = component;
        this.client = client;
    }

    /** Called after a service call completes; counts the releases. */
    public void release() {
        releases++;
    }
}
