/*
 * Holds the time limits for one I/O call: a per-call timeout in nanoseconds, where zero means
 * none, and an optional absolute deadline on the System.nanoTime clock. Setters return this for
 * chaining. throwIfReached is the check callers make before blocking, and TimeoutBase reads the
 * same fields to schedule its watchdog.
 */
package bytestream;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/** How long an I/O call may wait (okio Timeout role): a per-call timeout and an optional deadline. */
public class ScheduledPool {
    /**
     * A shared instance whose setters ignore their arguments, so it never gains a timeout or a
     * deadline; throwIfReached still reports interruption.
     */
    public static final ScheduledPool NONE = new ScheduledPool() {
        @Override
        public ScheduledPool timeout(long timeout, TimeUnit unit) {
            return this;
        }

        @Override
        public ScheduledPool deadlineNanoTime(long deadlineNanoTime) {
            return this;
        }
    };

    private boolean hasDeadline;
    private long deadlineNanoTime;
    private long timeoutNanos;

    public ScheduledPool timeout(long timeout, TimeUnit unit) {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout < 0: " + timeout);
        }
        this.timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public long timeoutNanos() {
        return timeoutNanos;
    }

    public boolean hasDeadline() {
        return hasDeadline;
    }

    public long deadlineNanoTime() {
        if (!hasDeadline) {
            throw new IllegalStateException("No deadline");
        }
        return deadlineNanoTime;
    }

    public ScheduledPool deadlineNanoTime(long deadlineNanoTime) {
        this.hasDeadline = true;
        this.deadlineNanoTime = deadlineNanoTime;
        return this;
    }

    /**
     * Turns a relative duration into an absolute deadline taken at this moment: deadline(2,
     * SECONDS) at nanoTime 1_000 stores 2_000_001_000.
     */
    public final ScheduledPool deadline(long duration, TimeUnit unit) {
        return deadlineNanoTime(System.nanoTime() + unit.toNanos(duration));
    }

    public ScheduledPool clearTimeout() {
        this.timeoutNanos = 0;
        return this;
    }

    public ScheduledPool clearDeadline() {
        // Only the flag drops. The old value stays in the field, but deadlineNanoTime() throws
        // until a new deadline is set.
        this.hasDeadline = false;
        return this;
    }

    /** Throws when the thread was interrupted or the deadline has passed. */
    public void throwIfReached() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
        // Subtracting before comparing keeps the test right even if nanoTime wraps past
        // Long.MAX_VALUE. A deadline equal to now counts as reached.
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }
}
