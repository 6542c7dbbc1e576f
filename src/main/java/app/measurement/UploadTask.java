/*
 * Holds the result listener in an untyped, reassignable field.
 */
package app.measurement;

/** An upload in flight: holds the listener its result goes to. */
public final class UploadTask {
    public Object listener;

    public UploadTask(Object listener) {
        this.listener = listener;
    }
}
