/*
 * Runs scheduled tasks on one core thread built by a NamedThreadFactory, letting that thread
 * expire after ten idle seconds. close shuts the pool down and blocks until it terminates, and the
 * naming methods rename whichever thread calls them.
 */
package app.device;

import android.text.TextUtils;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import threads.NamedThreadFactory;

public final class NamedScheduledExecutor extends ScheduledThreadPoolExecutor implements NamedExecutor, AutoCloseable {
    public static final AtomicReference cachedRef;
    public final NamedThreadFactory threadFactory;

    static {
        cachedRef = new AtomicReference();
    }

    public NamedScheduledExecutor() {
        super(1);
        this.threadFactory = new NamedThreadFactory("schedule");
        this.setThreadFactory(this.threadFactory);
        // Keep-alive together with allowCoreThreadTimeOut lets even the single core thread exit
        // when idle.
        this.setKeepAliveTime(10, TimeUnit.SECONDS);
        this.allowCoreThreadTimeOut(true);
    }

    @Override
    public void close() {
        if ((Object) this != ForkJoinPool.commonPool()) {
            boolean terminated = this.isTerminated();
            if (!terminated) {
                this.shutdown();
                boolean interrupted = false;
                // Keeps waiting after an interrupt; the interrupt flag is restored once terminated.
                while (!terminated) {
                    try {
                        terminated = this.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        // Only the first interrupt calls shutdownNow to cancel queued tasks; later
                        // interrupts just retry the wait.
                        if (!interrupted) {
                            this.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public void resetThreadName() {
        this.setThreadLabel("");
    }

    @Override
    public void setThreadLabel(String label) {
        Thread thread = Thread.currentThread();
        // The base name is the factory prefix followed by the calling thread's id; for id 42 and
        // label "sync" the result is the prefix, then "42-sync".
        String baseName = (String) this.threadFactory.namePrefix + thread.getId();
        // An empty or null label, as resetThreadName passes, leaves just the base name.
        if (TextUtils.isEmpty(label)) {
            thread.setName(baseName);
        } else {
            thread.setName(baseName + "-" + label);
        }
    }
}
