/*
 * Pairs a fixed owner with a mutable pending slot that is set to null once the run completes.
 */
package app.measurement;

/** A delayed measurement job: its owning component and the pending run (cleared when it ran). */
public final class DelayedTask {
    public final Object owner;
    public Object pending;

    public DelayedTask(Object owner) {
        this.owner = owner;
    }
}
