/*
 * Fires when precapture runs too long and then submits the still capture directly. It does so only
 * if the camera epoch and active capture id still match those it was scheduled with and a capture
 * task is still pending; otherwise it does nothing.
 */
package app.camera2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import app.log.AppLog

class PrecaptureTimeoutRunnable(
    private val epoch: Long,
    private val backend: Camera2Backend,
    private val captureId: String,
    private val session: CameraCaptureSession,
    private val request: CaptureRequest,
) :
        Runnable {
    override fun run() {
        if (epoch != backend.captureEpoch ||
                        backend.activeCaptureId != captureId ||
                        backend.pendingCaptureTask == null
        )
                return
        AppLog.error("Camera2Backend", "capture precaptureTimeout captureId=$captureId")
        backend.submitCapture(captureId, epoch, session, request)
    }
}
