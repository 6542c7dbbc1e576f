// Stands in for Sentry replay's executor helper (renamed util.SafeExecutors): submits a task, logging instead of throwing when it fails.
package util

import io.sentry.SentryLevel
import io.sentry.android.replay.capture.j_2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

object SafeExecutors {
    @JvmStatic
    fun submitSafely(executor: ExecutorService, options: j_2.Options, taskName: String, task: () -> Unit): Future<*>? =
        try {
            executor.submit {
                try {
                    task()
                } catch (e: Throwable) {
                    options.logger.log(SentryLevel.ERROR, "Failed to execute task $taskName", e)
                }
            }
        } catch (e: Throwable) {
            options.logger.log(SentryLevel.ERROR, "Failed to submit task $taskName to executor", e)
            null
        }
}
