/*
 * isMainProcess is null until a caller sets it and is volatile, so other threads see that write.
 */
package app.measurement;

/** Process facts of the measurement host, computed once. */
public class Preconditions {
    public final Object measurement;
    public volatile Boolean isMainProcess;

    public Preconditions(Object measurement) {
        this.measurement = measurement;
    }

    public void prepare() {
    }
}
