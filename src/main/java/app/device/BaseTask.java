/*
 * Subclasses supply both steps, and nothing here enforces calling prepare before enqueue.
 */
package app.device;

/** A task that prepares its work, then enqueues it. */
public abstract class BaseTask {
    public abstract void prepare();

    public abstract void enqueue();
}
