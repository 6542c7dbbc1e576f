// Stands in for Firebase Analytics' measurement service (renamed measurement): stores events and
// results in memory, checks nothing about threads.
package measurement;

import android.os.Bundle;

import clock.WallClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppMeasurementService {
    public final HashMap backoffs = new HashMap();
    public MeasurementDatabase database;
    public Dispatcher dispatcher = new Dispatcher();
    public EventUtils eventUtils = new EventUtils();
    public final List<MeasurementEvent> processed = new ArrayList<>();
    public final Map<String, Object> entries = new HashMap<>();
    public final List<String> uploadsTriggered = new ArrayList<>();
    private final EventTable logger = new EventTable();
    private final WallClock clock = new WallClock();
    private final WorkerScheduler scheduler = new WorkerScheduler();

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkInitialized(Object component) {
        ensureInitialized(component);
    }

    public void checkWorkerThread() {
    }

    public void ensureReady() {
    }

    public void verifyInitialized() {
    }

    public EventTable logger() {
        return logger;
    }

    public EventTable getLogger() {
        return logger;
    }

    public WorkerScheduler scheduler() {
        return scheduler;
    }

    public Object clock() {
        return clock;
    }

    public void removeEntry(EventBatchEntry entry, UploadBatch batch) {
        entries.remove(entry.name);
    }

    public void storeEntry(EventBatchEntry entry, UploadBatch batch) {
        entries.put(entry.name, entry.property.zza());
    }

    public void clearResult(String name, UploadBatch batch) {
        entries.remove(name);
    }

    public void storeResult(BatchUploadResult result, UploadBatch batch) {
        entries.put(result.name, result.zza());
    }

    public void processEvent(MeasurementEvent event, UploadBatch batch) {
        processed.add(event);
    }

    public void processEventForApp(MeasurementEvent event, String appId) {
        processed.add(event);
    }

    public void triggerUpload(String appId) {
        uploadsTriggered.add(appId);
    }

    public Bundle getBundleForApp(String appId) {
        return new Bundle();
    }

    public ConsentState getConsentState(String appId) {
        return ConsentState.fromPolicy(100, null);
    }

    public ConsentState.InstanceId createInstanceId(UploadBatch batch) {
        return new ConsentState.InstanceId(null);
    }
}
