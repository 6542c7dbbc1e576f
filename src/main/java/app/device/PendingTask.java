/*
 * A task adds itself to its group when constructed, so building one queues it. With a null group,
 * nothing is queued.
 */
package app.device;

/** A task queued in a TaskGroup. */
public abstract class PendingTask {
    public final TaskGroup group;

    protected PendingTask(TaskGroup group) {
        this.group = group;
        if (group != null) {
            group.add(this);
        }
    }

    public abstract void execute();
}
