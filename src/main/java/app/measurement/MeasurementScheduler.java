/*
 * handledTime only moves forward: handleTime(50) after handleTime(100) leaves 100, and advanceTo
 * makes the same call.
 */
package app.measurement;

/** The measurement service's scheduler: the time it has handled so far. */
public final class MeasurementScheduler {
    public long handledTime;

    public void handleTime(long time) {
        handledTime = Math.max(handledTime, time);
    }

    public void advanceTo(long time) {
        handleTime(time);
    }
}
