// Stands in for media3 ExoPlayerImpl's ComponentListener (renamed player.PlayerComponentListener): the player it reports to, with its analytics collector, video output and listeners.
package player

import java.util.concurrent.CopyOnWriteArrayList

class PlayerComponentListener(@JvmField val player: Player) {
    class Player {
        @JvmField val analyticsCollector = AnalyticsCollector()
        @JvmField var videoOutput: Any? = null
        @JvmField val listeners = ListenerSet<Listener>()
    }

    interface Listener {
        fun onRenderedFirstFrame()
    }

    interface AnalyticsListener {
        fun onRenderedFirstFrame(eventTime: Long, output: Any?, renderTimeMs: Long)
    }

    class AnalyticsCollector {
        @JvmField val listeners = ListenerSet<AnalyticsListener>()

        fun currentEventTime(): Long = android.os.SystemClock.elapsedRealtime()

        fun sendEvent(eventTime: Long, eventFlag: Int, event: (AnalyticsListener) -> Unit) = listeners.sendEvent(eventFlag, event)
    }

    class ListenerSet<T> {
        private val items = CopyOnWriteArrayList<T>()

        fun add(listener: T) {
            items.add(listener)
        }

        /**
         * Calls each listener at once and ignores eventFlag, whereas media3's ListenerSet queues
         * the event and then flushes it.
         */
        fun sendEvent(eventFlag: Int, event: (T) -> Unit) {
            for (listener in items) event(listener)
        }
    }
}
