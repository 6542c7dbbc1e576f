/*
 * Extends ScheduledPool with a shared daemon scheduler that acts when a call outlives its limit.
 * enter arms a one-shot task for the shorter of the timeout and the time left to the deadline.
 * exit cancels the task and reports whether it ran, and exit(cause) turns that result into the
 * exception to throw. Subclasses override timedOut to unblock the call and newTimeoutException to
 * shape the error.
 */
package bytestream;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A timeout watched on a background thread (okio AsyncTimeout role): between enter() and exit(), once
 * the timeout or deadline passes, timedOut() runs (for a socket: it closes the socket, so a blocked
 * call returns).
 */
public abstract class TimeoutBase extends ScheduledPool {
    /**
     * One daemon thread serves every instance, so a slow timedOut delays the others, and the
     * thread never keeps the JVM alive.
     */
    private static final ScheduledExecutorService WATCHDOG = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Okio Watchdog");
        thread.setDaemon(true);
        return thread;
    });

    private ScheduledFuture<?> pending;
    private volatile boolean timedOutFlag;

    public final synchronized void enter() {
        // The check fires only while a task is armed. With no timeout and no deadline, pending
        // stays null, so repeated enters pass.
        if (pending != null) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        // The flag is reset on each call so that a task fired in an earlier call does not count.
        timedOutFlag = false;
        long timeoutNanos = timeoutNanos();
        boolean hasDeadline = hasDeadline();
        if (timeoutNanos == 0 && !hasDeadline) {
            return;
        }
        long now = System.nanoTime();
        long waitNanos;
        if (timeoutNanos != 0 && hasDeadline) {
            // With both set, the earlier one wins: a 5 s timeout and a deadline 2 s away give a 2
            // s wait.
            waitNanos = Math.min(timeoutNanos, deadlineNanoTime() - now);
        } else if (timeoutNanos != 0) {
            waitNanos = timeoutNanos;
        } else {
            waitNanos = deadlineNanoTime() - now;
        }
        // A deadline already past gives a negative wait; clamping it to zero makes the task fire
        // at once.
        pending = WATCHDOG.schedule(() -> {
            timedOutFlag = true;
            timedOut();
        }, Math.max(waitNanos, 0), TimeUnit.NANOSECONDS);
    }

    /** Stops watching; true when the timeout fired while entered. */
    public final synchronized boolean exit() {
        if (pending != null) {
            // cancel(false) does not interrupt a timedOut that is already running, and the flag
            // still shows that it fired.
            pending.cancel(false);
            pending = null;
        }
        return timedOutFlag;
    }

    /** Called on the watchdog thread when the timeout passes. */
    protected void timedOut() {
    }

    /** The exception a timed-out call throws, caused by {@code cause} when there is one. */
    protected IOException newTimeoutException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }

    /** Ends a call: turns a timed-out call's result into the timeout exception. */
    public final IOException exit(IOException cause) {
        return exit() ? newTimeoutException(cause) : cause;
    }
}
