/*
 * An Executor that runs each task at once on the calling thread, whichever of its two modes is
 * used.
 */
package app.dispatch2;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {

    public static final InlineExecutor DIRECT = new InlineExecutor(0);
    public static final InlineExecutor IMMEDIATE = new InlineExecutor(1);

    public final int mode;

    public InlineExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public void execute(Runnable runnable) {
        // Both branches call run directly. execute returns only after the task finishes, and any
        // exception it throws reaches the caller.
        switch (mode) {
            case 0:
                runnable.run();
                break;
            default:
                runnable.run();
                break;
        }
    }
}
