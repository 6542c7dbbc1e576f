/*
 * Buffers the events of one settings and app id pair, silently dropping every event after the
 * first 1000.
 */
package app.store

import app.settings.AppSettings

/** The events buffered for one key, up to MAX_EVENTS. */
class AppSession(@JvmField val settings: AppSettings, @JvmField val appId: String?) {
    val trackedEvents: MutableList<AppEvent> = ArrayList()

    /**
     * Synchronized so the size check and the add happen as one step across threads.
     */
    @Synchronized
    fun addEvent(event: AppEvent) {
        if (trackedEvents.size < MAX_EVENTS) trackedEvents.add(event)
    }

    companion object {
        const val MAX_EVENTS = 1000
    }
}
