// Stands in for sqflite's DatabaseTask (renamed): a queued runnable.
package worker;

public class QueuedTask {
    public final Runnable runnable;

    public QueuedTask(Runnable runnable) {
        this.runnable = runnable;
    }
}
