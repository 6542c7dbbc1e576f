// Stands in for GA4F's measurement component (renamed analytics.AppMeasurementComponent): its logger.
package analytics;

public class AppMeasurementComponent {
    public EventTable logger = new EventTable();

    public static void checkInitialized(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }
}
