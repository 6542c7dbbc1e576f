/*
 * Runs the action its kind selects; only kind 17 does anything, cancelling the handoff named by
 * value with the reason timeout.
 */
package app.tasks

import app.log.NativePageHost

/** Session timers of the native page host; kind 17: a purchase handoff Flutter never presented times out. */
class SessionTasks(val kind: Int, val target: Any?, val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            17 -> (target as NativePageHost).cancelHandoff(value as String, "timeout")
        }
    }
}
