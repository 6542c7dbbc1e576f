/*
 * Makes daemon threads, so they never keep the process alive. Each task is wrapped in
 * TaskRunnable, and each thread is named by mode.
 */
package app.threads;

import app.events.TaskRunnable;

import java.util.concurrent.ThreadFactory;

/** Daemon threads at background priority; mode 1 names them for the active-resource cleanup. */
public final class WorkerThreadFactory implements ThreadFactory {
    public final int mode;

    public WorkerThreadFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Every mode-1 thread gets the same fixed name; other modes get worker- plus the mode,
        // e.g. worker-3.
        Thread thread = new Thread(new TaskRunnable(runnable, 1), mode == 1 ? "glide-active-resources" : "worker-" + mode);
        thread.setDaemon(true);
        return thread;
    }
}
