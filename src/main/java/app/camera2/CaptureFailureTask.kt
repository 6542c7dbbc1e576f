/*
 * Reports a failed camera2 capture request to the backend, naming the stage and the CaptureFailure
 * reason code.
 */
package app.camera2

import android.hardware.camera2.CaptureFailure

/**
 * A failed precapture (kind 0) or still (kind 1) request of capture [captureId], told to the
 * backend on the main thread.
 */
class CaptureFailureTask(
    private val controller: Camera2Backend,
    private val captureId: String,
    private val sessionId: Long,
    private val failure: CaptureFailure,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Any kind other than 0 counts as still. Kind 0 with reason 1 gives "precapture reason=1".
        val stage = if (kind == 0) "precapture" else "still"
        controller.onCaptureFailed(sessionId, captureId, "$stage reason=${failure.reason}")
    }
}
