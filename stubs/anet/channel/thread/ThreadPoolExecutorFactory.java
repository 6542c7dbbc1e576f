// Stands in for Alibaba ANet's thread pools: the cookie-monitor pool runs its tasks on one background thread.
package anet.channel.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ThreadPoolExecutorFactory {
    private static final ExecutorService cookieMonitor = Executors.newSingleThreadExecutor();

    public static Future<?> submitCookieMonitor(Runnable task) {
        return cookieMonitor.submit(task);
    }
}
