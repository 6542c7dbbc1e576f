// Stand-in for a renamed measurement class: holds the event table.
package measurement;

public class AppMeasurementComponent {
    public EventTable eventTable = new EventTable();

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
