// Stands in for Firebase Analytics' component graph (renamed measurement).
package measurement;

import clock.WallClock;

public class AppMeasurementComponent {
    public EventTable eventTable = new EventTable();
    public EventTable logger = eventTable;
    public ConsentSettings consent = new ConsentSettings();
    public EventLogger eventLogger = new EventLogger();
    public ResultSender resultSender = new ResultSender();
    public WallClock clock = new WallClock();

    public static void checkInitialized(Object component) {
        checkReady(component);
    }

    public static void checkLogger(Object component) {
        checkReady(component);
    }

    public static void checkReady(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkEnabled(Object component) {
        checkReady(component);
    }
}
