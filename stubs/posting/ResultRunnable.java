// Stands in for a renamed async-task result runnable: posts the background result to its owner.
package posting;

public final class ResultRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object result;
    public final boolean cancelled;

    public ResultRunnable(int kind, Object owner, Object result, boolean cancelled) {
        this.kind = kind;
        this.owner = owner;
        this.result = result;
        this.cancelled = cancelled;
    }

    @Override
    public void run() {
    }
}
