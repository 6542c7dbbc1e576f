/*
 * Hands camera2 capture callbacks on to the backend. Completed results of kind 0 are posted to the
 * main thread as a FocusAndResultTask. Kind 1 completions are only logged, and only while the
 * session id still equals captureEpoch. Every failure is posted as a CaptureFailureTask that
 * carries the kind. The two secondary constructors differ only in parameter order, and that order
 * selects kind 0 or 1.
 */
package app.camera2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import app.log.AppLog

// Kind 0 forwards results to the pending capture check; kind 1 only logs the still capture.
class CameraCaptureCallback private constructor(private val kind: Int, private val sessionId: Long, private val controller: Camera2Backend, private val captureId: String) : CameraCaptureSession.CaptureCallback() {
    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        when (kind) {
            // The task is built with kind 0, so it skips autofocus tracking and only forwards the
            // result.
            0 -> controller.runOnMainThread(FocusAndResultTask(sessionId, controller, request, result, 0))
            else -> {
                if (sessionId != controller.captureEpoch) return
                AppLog.debug("Camera2Backend", "capture completed captureId=${captureId} flashState=${result.get(CaptureResult.FLASH_STATE)} aeState=${result.get(CaptureResult.CONTROL_AE_STATE)}")
            }
        }
    }

    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
        controller.runOnMainThread(CaptureFailureTask(controller, captureId, sessionId, failure, kind))
    }

    constructor(controller: Camera2Backend, sessionId: Long, captureId: String) : this(kind = 0, sessionId = sessionId, controller = controller, captureId = captureId)

    constructor(sessionId: Long, controller: Camera2Backend, captureId: String) : this(kind = 1, sessionId = sessionId, controller = controller, captureId = captureId)
}
