// Stand-in for Sentry's SentryExecutorServiceThreadFactory (shortened io.sentry.y_2): numbered daemon threads.
package io.sentry;

import java.util.concurrent.ThreadFactory;

public class y_2 implements ThreadFactory {
    public final int kind;
    private int count;

    public y_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "SentryExecutorServiceThreadFactory-" + count++);
        thread.setDaemon(true);
        return thread;
    }
}
