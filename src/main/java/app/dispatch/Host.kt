/*
 * Models a player's core as plain containers: a listener list that hands each event and its flag
 * to every receiver, and an analytics queue holding one current session plus one per media period.
 * Callers pick a session with currentBatch or batchFor and pass a ListenerEvent to dispatch, which
 * lets the event act on each receiver in turn.
 */
package app.dispatch

import analytics.AnalyticsSession
import common.ListenerEvent
import media.playback.MediaLoadInfo
import sizing.MeasureSpec
import sizing.ViewSize

/** A player (ExoPlayerImpl's role): its core holds the listener set and the analytics event queue. */
class Host(@JvmField val core: Core = Core()) {
    class Core {
        @JvmField var measureSpec: MeasureSpec? = null
        @JvmField var viewSize: ViewSize? = null
        @JvmField val listeners = Listeners()
        @JvmField val queue = EventQueue()
    }

    /** Listeners by event flag; send hands the event to each registered listener. */
    class Listeners {
        /**
         * Receivers are called in the order they were added.
         */
        @JvmField val receivers = ArrayList<(Int, Any) -> Unit>()

        fun send(eventFlag: Int, event: Any) {
            for (receiver in receivers) receiver(eventFlag, event)
        }
    }

    /** The analytics collector: dispatches an event for a session to each receiver. */
    class EventQueue {
        @JvmField val periods = Periods()
        @JvmField val receivers = ArrayList<Any>()
        private val current = AnalyticsSession()
        private val sessions = HashMap<MediaLoadInfo, AnalyticsSession>()

        fun currentBatch(): AnalyticsSession = current

        /**
         * Creates a session on the first request; later calls with an equal MediaLoadInfo, by
         * equals and hashCode, get the same one.
         */
        fun batchFor(period: MediaLoadInfo): AnalyticsSession = sessions.getOrPut(period) { AnalyticsSession() }

        fun dispatch(session: AnalyticsSession, eventFlag: Int, event: ListenerEvent) {
            for (receiver in receivers) event.invoke(receiver)
        }
    }

    /** The playing period queue; current is the period now playing. */
    class Periods {
        @JvmField var current: Any? = null
    }
}

/** A size-change event sent to video listeners. */
class Hasher(@JvmField val spec: MeasureSpec)

/** A listener event by kind (25: surface size changed); receivers that are StatsRecords count it. */
class Action(@JvmField val kind: Int) : ListenerEvent {
    override fun invoke(receiver: Any) {
        // Receivers of other types are left unchanged.
        if (receiver is analytics.StatsRecord) receiver.loadKind = kind
    }
}

/** How an input was evaluated (passed along only). */
class InputEvaluation
