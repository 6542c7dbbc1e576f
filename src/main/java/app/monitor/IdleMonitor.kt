/*
 * Plain holders: an expiry flag, a session whose state defaults to a fresh MonitorState, and an
 * idle count in milliseconds starting at 0.
 */
package app.monitor

/** Whether the monitored session has expired. */
class MonitorState {
    @JvmField var expired = false
}

class MonitoredSession(@JvmField val state: Any? = MonitorState())

/** Counts idle time for a session. */
class IdleMonitor(@JvmField val session: MonitoredSession = MonitoredSession()) {
    @JvmField var idleMs = 0L
}
