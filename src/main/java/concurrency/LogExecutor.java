/*
 * Runs tasks one at a time, in submission order, on one daemon thread that never keeps the process
 * alive.
 */
package concurrency;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The single background thread FileLogger flushes its queue on. */
public class LogExecutor {
    public static final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "file-logger");
        thread.setDaemon(true);
        return thread;
    });
}
