package app.device;

/**
 * Holds the pieces of a task its kind names.
 */
public final class TaskHost {
    public final int kind;
    public final Object first;
    public final Object second;
    public boolean flag;

    public TaskHost(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }
}
