// Stands in for Firebase Analytics' upload controller (renamed measurement).
package measurement;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.FilterChip;

public class UploadController {
    public Object runtime;
    public UploadHandler handler;
    public MeasurementStore store;
    public UploadEnvironment environment;
    public UploadPrefs prefs;
    public UploadQueue queue;
    public BatchComponent batch;
    public UploadWorker worker;
    public FilterChip dispatcher;
    public int componentsInitialized;
    public int componentsExpected;
    public final AtomicBoolean ready = new AtomicBoolean();
    public int scheduled;
    private final MeasurementConfig config = new MeasurementConfig();
    private final WorkerScheduler scheduler = new WorkerScheduler();
    private final MeasurementLogger logger = new MeasurementLogger();

    public WorkerScheduler scheduler() {
        return scheduler;
    }

    public MeasurementConfig getConfig() {
        return config;
    }

    public MeasurementLogger logger() {
        return logger;
    }

    public static void checkComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public void schedule() {
        scheduled++;
    }
}
