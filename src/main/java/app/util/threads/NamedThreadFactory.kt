/*
 * Creates threads that all share one fixed name and the daemon flag given at construction.
 */
package app.util.threads

import java.util.concurrent.ThreadFactory

internal class NamedThreadFactory(
    private val threadName: String,
    private val daemon: Boolean,
) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, threadName).apply {
            // When true, these threads do not keep the JVM alive.
            isDaemon = daemon
        }
}
