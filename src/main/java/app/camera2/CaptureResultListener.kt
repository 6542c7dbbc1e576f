/*
 * Decides, for each completed result, whether the still capture may be submitted. Results from a
 * stale epoch or for another capture id are ignored, and the frame number of the request tagged
 * with captureId is remembered in the shared LongRef.
 */
package app.camera2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult

class CaptureResultListener(private val sessionId: Long, private val controller: Camera2Backend, private val captureId: String, private val lastFrameNumber: kotlin.jvm.internal.Ref.LongRef, private val session: CameraCaptureSession, private val request: CaptureRequest) : (CaptureRequest, TotalCaptureResult) -> Unit {
    override fun invoke(resultRequest: CaptureRequest, result: TotalCaptureResult) {
        if (sessionId != controller.captureEpoch || controller.activeCaptureId != captureId) {
            return
        }
        if (resultRequest.tag == captureId) {
            lastFrameNumber.element = result.frameNumber
        }
        // If the tagged request completed as frame 120, a later result for frame 118 is dropped
        // here.
        if (result.frameNumber < lastFrameNumber.element) {
            return
        }
        val aeState = result.get(CaptureResult.CONTROL_AE_STATE)
        // A missing AE state counts as ready, so cameras that never report it still capture.
        if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED || aeState == CaptureResult.CONTROL_AE_STATE_LOCKED || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
            controller.submitCapture(captureId, sessionId, session, request)
        }
    }
}
