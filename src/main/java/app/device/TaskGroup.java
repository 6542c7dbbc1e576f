/*
 * Collects PendingTasks, which add themselves when constructed, and runAll drains them in
 * insertion order.
 */
package app.device;

import java.util.ArrayList;
import java.util.List;

/** A group of queued tasks, run in order by runAll(). */
public class TaskGroup {
    public final List<PendingTask> tasks = new ArrayList<>();

    public synchronized void add(PendingTask task) {
        tasks.add(task);
    }

    public void runAll() {
        List<PendingTask> copy;
        synchronized (this) {
            // The list is copied and cleared under the lock, then run outside it. A task that
            // queues another task during runAll therefore lands it in the next runAll, not this
            // one.
            copy = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (PendingTask task : copy) {
            task.execute();
        }
    }
}
