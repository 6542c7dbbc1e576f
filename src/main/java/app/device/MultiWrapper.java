package app.device;

/**
 * Holds one value for the job its kind names.
 */
public final class MultiWrapper {
    public final int kind;
    public Object value;

    public MultiWrapper(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }
}
