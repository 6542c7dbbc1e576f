/*
 * Holds an event table, a remote bundler and its own scheduler. The three static checks throw
 * IllegalStateException("Component not created") for a null argument and return quietly otherwise,
 * so callers run them before touching a part.
 */
package app.measurement;

/** The measurement component: its event table and remote bundler. */
public class AppMeasurementComponent {
    public EventTable eventTable;
    public RemoteBundler remoteBundler;
    /**
     * The only field not taken from the caller, so it starts non-null.
     */
    public MeasurementScheduler scheduler = new MeasurementScheduler();

    public AppMeasurementComponent(EventTable eventTable, RemoteBundler remoteBundler) {
        this.eventTable = eventTable;
        this.remoteBundler = remoteBundler;
    }

    public static void checkEventTable(EventTable eventTable) {
        if (eventTable == null) throw new IllegalStateException("Component not created");
    }

    public static void checkRemoteBundler(RemoteBundler remoteBundler) {
        if (remoteBundler == null) throw new IllegalStateException("Component not created");
    }

    public static void checkInitialized(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }
}
