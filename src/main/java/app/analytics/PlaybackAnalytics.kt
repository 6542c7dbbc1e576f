/*
 * Stamps events with a clock, elapsed realtime unless another is passed in, and hands them to
 * listeners until the set is released.
 */
package app.analytics

/** An analytics event of a kind. */
class AnalyticsEvent(@JvmField val kind: Int)

/** The listener set of a player's analytics; release() drops them. */
class AnalyticsListeners {
    val listeners = ArrayList<(Long, Int, AnalyticsEvent) -> Unit>()
    var released = false
        private set

    fun release() {
        listeners.clear()
        released = true
    }
}

/** Sends playback events, stamped with the current event time, to its listeners. */
class PlaybackAnalytics(private val clock: () -> Long = { android.os.SystemClock.elapsedRealtime() }) {
    val listeners = AnalyticsListeners()

    fun currentEventTime(): Long = clock()

    fun sendEvent(time: Long, eventId: Int, event: AnalyticsEvent) {
        // After release nothing is delivered, even if listeners are added again; listeners run in
        // the order added.
        if (!listeners.released) listeners.listeners.forEach { it(time, eventId, event) }
    }
}
