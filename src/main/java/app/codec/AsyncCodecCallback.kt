/*
 * lock is exposed for callers to synchronize on; flushNow runs the function given at construction,
 * which does nothing by default.
 */
package app.codec

/** The asynchronous codec callback's flush state: pending flushes count down to a flush. */
class AsyncCodecCallback(private val flush: () -> Unit = {}) {
    @JvmField val lock = Any()
    @JvmField var shutDown = false
    @JvmField var pendingFlushCount = 0
    @JvmField var pendingError: IllegalStateException? = null

    fun flushNow() = flush()
}
