/*
 * A delayed focus reset, guarded by the camera epoch and the focus request id.
 */
package app.camera2

/**
 * Ends a tap-to-focus: fires after the hold or the timeout and resets the focus area, unless the
 * epoch moved on or a newer focus request took over.
 */
class FocusTimeoutTask(
    private val epoch: Long,
    private val backend: Camera2Backend,
    private val focusId: Long,
    private val reason: String,
) : Runnable {
    override fun run() {
        // Checking both ids means an older task still in the queue never resets a newer focus.
        if (epoch == backend.captureEpoch && focusId == backend.focusRequestId) {
            backend.resetFocus(reason)
        }
    }
}
