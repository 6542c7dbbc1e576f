// Stands in for Firebase's DelegatingScheduledExecutorService role (renamed scheduling.ExecutorScheduler):
// runs and delays tasks on the wrapped Executor.
package scheduling;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ExecutorScheduler implements Executor {
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    public final Executor executor;

    public ExecutorScheduler(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        // This future completes once the command is handed to the executor; Firebase's completes
        // only after the command has run.
        return timer.schedule(() -> executor.execute(command), delay, unit);
    }
}
