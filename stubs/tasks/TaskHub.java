// Stand-in for the gms-style task executors (shortened package "tasks"): a worker pool and a direct callback executor.
package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskHub {
    public static final TaskHub instance = new TaskHub();

    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Executor callbackExecutor = Runnable::run;
}
