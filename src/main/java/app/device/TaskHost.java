/*
 * A holder whose role depends on kind. As a capture-surface success callback, kind 8 tells the
 * fragment in first that no permission was denied, and other kinds ignore onSuccess. As a
 * log-upload host, it runs queued BaseTasks one per schedule call on a single background thread.
 */
package app.device;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import app.backpress.BaseFragment;
import app.security.compat.CaptureSurfaceCallbackSuccess;

/**
 * Holds the pieces of a task its kind names. Kind 8: a permission request of the fragment in first
 * (the permissions in second); when all are held, the fragment gets a result with none denied.
 */
public final class TaskHost implements CaptureSurfaceCallbackSuccess {
    public final int kind;
    public final Object first;
    public final Object second;
    public boolean flag;
    /** Player-listener role: the player whose listeners and analytics queue the task reaches. */
    public Object owner;

    public TaskHost(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    /** Log-upload role: the app context, the queue of BaseTasks, and the worker that runs them. */
    public Object context;
    /**
     * Typed as Object, so schedule casts it back. The queue is thread-safe, so tasks can be added
     * from any thread.
     */
    public Object pendingUploads = new ConcurrentLinkedQueue<BaseTask>();
    /**
     * Created by the first schedule call and kept afterwards, so queued tasks run one at a time on
     * the same thread.
     */
    private ScheduledExecutorService worker;

    /** After delayMs, runs the first queued task (prepare, then enqueue); a task's enqueue schedules the next. */
    public synchronized void schedule(long delayMs) {
        // The synchronized method makes sure concurrent first calls create only one worker.
        if (worker == null) {
            worker = Executors.newSingleThreadScheduledExecutor();
        }
        worker.schedule(() -> {
            // Each run takes at most one task; if the queue is empty the run does nothing, and
            // later tasks wait for another schedule call.
            BaseTask task = (BaseTask) ((ConcurrentLinkedQueue) pendingUploads).poll();
            // A TimestampedTask that is no longer valid, such as a PendingUpload whose file is
            // gone, is dropped without running; other BaseTasks always run.
            if (task != null && (!(task instanceof TimestampedTask) || ((TimestampedTask) task).isValid())) {
                task.prepare();
                task.enqueue();
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onSuccess() {
        // The empty array tells the fragment that nothing was denied.
        if (kind == 8) {
            ((BaseFragment) first).onPermissionsResult(new String[0]);
        }
    }
}
