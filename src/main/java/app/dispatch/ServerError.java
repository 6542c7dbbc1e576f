/*
 * A mutable long with no locking; it reads zero until first set.
 */
package app.dispatch;

/**
 * A stored long value (a timestamp preference).
 */
public class ServerError {
    private long value;

    public long get() {
        return value;
    }

    public void set(long value) {
        this.value = value;
    }
}
