// Stands in for the Facebook SDK's InstrumentUtility thread check (renamed threads.ThreadChecks):
// a thread counts as stalled while it is alive and not running freely (blocked or waiting), or running with a stack.
package threads;

public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static boolean isStalled(Thread thread) {
        if (!thread.isAlive()) {
            return false;
        }
        Thread.State state = thread.getState();
        return state != Thread.State.RUNNABLE || thread.getStackTrace().length > 0;
    }
}
