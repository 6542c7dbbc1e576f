// Stand-in for the gms-style task runner (shortened package "runnables"); kind 14: runs the callable and
// completes the source with its value or its exception.
package runnables;

import java.util.concurrent.Callable;

import tasks.Dot;

public class TaskRunnable implements Runnable {
    public final int kind;
    public final Dot source;
    public final Callable<?> callable;

    public TaskRunnable(int kind, Dot source, Callable<?> callable) {
        this.kind = kind;
        this.source = source;
        this.callable = callable;
    }

    @Override
    public void run() {
        try {
            source.setResult(callable.call());
        } catch (Exception e) {
            source.setException(e);
        } catch (Throwable t) {
            source.setException(new RuntimeException(t));
        }
    }
}
