/*
 * A Runnable that, whatever its kind, passes value to the sink's success method when sink is a
 * Sink, and otherwise does nothing.
 */
package app.dispatch;

/**
 * Delivers a value to an event sink on the thread it is posted to; kind 5 sends a saved file path.
 */
public final class ActivateAction implements Runnable {
    public interface Sink {
        void success(Object value);
    }

    public final int kind;
    public final Object sink;
    public final Object value;

    public ActivateAction(int kind, Object sink, Object value) {
        this.kind = kind;
        this.sink = sink;
        this.value = value;
    }

    @Override
    public void run() {
        // The instanceof check is also false for a null sink, so running without a sink does
        // nothing.
        if (sink instanceof Sink) {
            ((Sink) sink).success(value);
        }
    }
}
