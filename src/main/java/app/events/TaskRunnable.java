/*
 * The priority is set on whichever thread calls run, and kind 1 leaves that thread at background
 * priority after the runnable returns.
 */
package app.events;

import android.os.Process;

/**
 * Runs the wrapped runnable; kind 1 first lowers the thread to background priority.
 */
public final class TaskRunnable implements Runnable {
    public final Runnable runnable;
    public final int kind;

    public TaskRunnable(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }
        runnable.run();
    }
}
