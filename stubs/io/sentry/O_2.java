// Stand-in for Sentry's ISentryExecutorService (shortened io.sentry.O_2): schedule, submit, close (e), isClosed.
package io.sentry;

import java.util.concurrent.Future;

public interface O_2 {
    Future<?> schedule(Runnable runnable, long delayMillis);

    Future<?> submit(Runnable runnable);

    void e(long timeoutMillis);

    boolean isClosed();
}
