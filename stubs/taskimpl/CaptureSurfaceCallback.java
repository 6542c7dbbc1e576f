// Stand-in for the gms-style await listener (shortened package "taskimpl"): kind 1 on success, 0 on
// failure, releases the waiter's latch on its executor.
package taskimpl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import app.device.AwaitLatch;

public class CaptureSurfaceCallback {
    public final Executor executor;
    public final AwaitLatch latch;
    public final int kind;

    public CaptureSurfaceCallback(Executor executor, AwaitLatch latch, int kind) {
        this.executor = executor;
        this.latch = latch;
        this.kind = kind;
    }

    public void onComplete(CaptureSurfaceTask task) {
        boolean success = task.isSuccessful();
        if ((kind == 1) == success) {
            executor.execute(() -> ((CountDownLatch) latch.latch).countDown());
        }
    }
}
