// Stand-in for the gms-style task runner (shortened package "runnables"); kind 14: runs the callable and
// completes the source with its value or its exception.
package runnables;

import java.util.concurrent.Callable;

import tasks.Dot;

public class TaskRunnable implements Runnable {
    public final int kind;
    public final Dot source;
    public final Callable<?> callable;
    // Kind 4 (the bitmap asset loader's queue task): the owner, the bitmap and its format, delivered once run.
    public Object owner;
    public android.graphics.Bitmap bitmap;
    public Object format;
    public boolean delivered;

    public TaskRunnable(int kind, Dot source, Callable<?> callable) {
        this.kind = kind;
        this.source = source;
        this.callable = callable;
    }

    public TaskRunnable(Object owner, android.graphics.Bitmap bitmap, Object format, int kind) {
        this.kind = kind;
        this.source = null;
        this.callable = null;
        this.owner = owner;
        this.bitmap = bitmap;
        this.format = format;
    }

    @Override
    public void run() {
        if (callable == null) {
            delivered = true;
            return;
        }
        try {
            source.setResult(callable.call());
        } catch (Exception e) {
            source.setException(e);
        } catch (Throwable t) {
            source.setException(new RuntimeException(t));
        }
    }
}
