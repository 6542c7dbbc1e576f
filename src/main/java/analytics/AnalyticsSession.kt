/*
 * Plain holders: a session with an optional id, and per-playback counters that start at zero or
 * null.
 */
package analytics

/** Playback analytics session (ids only). */
class AnalyticsSession(val sessionId: String? = null)

/** Counters gathered for one playback: the last fault, decoder totals and the last load kind. */
class StatsRecord {
    var fault: Any? = null
    var primaryTotal: Int = 0
    var secondaryTotal: Int = 0
    var loadKind: Int = 0
}
