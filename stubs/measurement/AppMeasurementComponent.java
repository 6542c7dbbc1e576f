// Stands in for Firebase Analytics' component graph (renamed measurement).
package measurement;

import clock.WallClock;

public class AppMeasurementComponent {
    public MeasurementLogger logger = new MeasurementLogger();
    public EventTable eventTable = logger;
    public PersistedSettings settings = new PersistedSettings();
    public SessionTracker sessionTracker = new SessionTracker();
    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public SessionTracker sessionTracker() {
        return sessionTracker;
    }

    public static void requireSettings(Object settings) {
        checkReady(settings);
    }

    public static void requireLogger(Object logger) {
        checkReady(logger);
    }

    public static void requireEventLogger(Object eventLogger) {
        checkReady(eventLogger);
    }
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
