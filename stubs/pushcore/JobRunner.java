// Stand-in for the Xiaomi push SDK's job scheduler (renamed pushcore): one per process, runs jobs after a delay
// (seconds) on its own thread.
package pushcore;

import android.content.Context;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class JobRunner {
    private static JobRunner instance;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static synchronized JobRunner getInstance(Context context) {
        if (instance == null) {
            instance = new JobRunner();
        }
        return instance;
    }

    public void schedule(Runnable job, int delaySeconds) {
        executor.schedule(job, delaySeconds, TimeUnit.SECONDS);
    }
}
