/*
 * Creates threads from the platform's default factory and renames them, in one of two modes set by
 * the constructor. Mode 0 gives numbered names from a shared counter. Mode 1 gives every thread
 * one fixed name and wraps each task in a TaskRunnable.
 */
package app.core;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.events.TaskRunnable;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;

    public final ThreadFactory delegate;
    /**
     * Holds an AtomicInteger counter in mode 0 and a String name in mode 1; newThread casts it
     * according to mode.
     */
    public final Serializable nameSource;

    /**
     * This implementation overrides thread names with a custom thread name.
     */
    public NamedThreadFactory(Dot client) {
        mode = 0;
        delegate = Executors.defaultThreadFactory();
        nameSource = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (mode) {
            case 0:
                AtomicInteger threadNumber = (AtomicInteger) nameSource;
                Thread thread = delegate.newThread(runnable);
                // getAndIncrement keeps names unique across concurrent calls:
                // PlayBillingLibrary-1, then -2, and so on.
                thread.setName("PlayBillingLibrary-" + threadNumber.getAndIncrement());
                return thread;
            default:
                TaskRunnable taskRunnable = new TaskRunnable(runnable, 1);
                Thread finalThread = delegate.newThread(taskRunnable);
                finalThread.setName((String) nameSource);
                return finalThread;
        }
    }

    public NamedThreadFactory(String name) {
        mode = 1;
        delegate = Executors.defaultThreadFactory();
        nameSource = name;
    }

}
