// Stands in for a shrunk Sentry replay accessor (io.sentry.android.replay.capture.g_2): a capture strategy's replay executor.
package io.sentry.android.replay.capture;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class g_2 {
    private g_2() {}

    public static ScheduledExecutorService g(j_2 strategy) {
        if (strategy.replayExecutor == null) strategy.replayExecutor = Executors.newSingleThreadScheduledExecutor();
        return strategy.replayExecutor;
    }
}
