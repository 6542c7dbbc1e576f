/*
 * Carries one pending handoff's ids and timeout task; presented starts false and is a mutable flag
 * for its users to set.
 */
package app.handoff

/**
 * A pending handoff from a native page to a Flutter page (the purchase page). The timeout runnable
 * is kept so the host can remove it once Flutter reports the page presented, closed or failed.
 */
class Handoff(
    val handoffId: String,
    val sessionId: String,
    val timeoutRunnable: Runnable,
) {
    var presented = false
}
