// Stands in for Firebase Analytics' runtime (renamed measurement): the components it owns.
package measurement;

import android.content.Context;

public class MeasurementRuntime {
    public static class UploadAlarm {
        public long scheduledDelay = -1;

        public void schedule(long delay) {
            scheduledDelay = delay;
        }
    }

    public Context context;
    public WorkerScheduler scheduler = new WorkerScheduler();
    public MeasurementLogger logger = new MeasurementLogger();
    public MeasurementPrefs prefs = new MeasurementPrefs();
    public MeasurementConfig config = new MeasurementConfig();
    public TriggerManager triggers;
    public ServiceUtils utils = new ServiceUtils();
    public UploadAlarm uploadAlarm = new UploadAlarm();
    public ServiceClient serviceClient;

    public ServiceClient getServiceClient() {
        return serviceClient;
    }

    public static void checkInitialized(Object component) {
        checkNotNull(component);
    }

    public static void checkNotNull(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkActive(Object component) {
        checkNotNull(component);
    }

    public static void checkScheduled(Object component) {
        checkNotNull(component);
    }
}
