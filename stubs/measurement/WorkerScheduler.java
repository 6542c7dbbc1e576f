// Stands in for Firebase Analytics' worker scheduler (renamed measurement): runs posted work inline.
package measurement;

public class WorkerScheduler {
    public void requireWorkerThread() {
    }

    public void assertThread() {
    }

    public void post(Runnable runnable) {
        runnable.run();
    }
}
