/*
 * Runs on the main thread for each completed result and drops results from a stale epoch. Results
 * of the current focus request are checked for their AF state. Once that state settles to
 * focused-locked or not-focused-locked, focusLocked is cleared and the focus timeout is scheduled.
 * Every fresh result is then handed to pendingCaptureTask, if one is set.
 */
package app.camera2

import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.SystemClock
import app.log.AppLog
import java.util.Arrays

class FocusAndResultTask(private val sessionId: Long, private val controller: Camera2Backend, private val request: CaptureRequest, private val result: TotalCaptureResult, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (sessionId != controller.captureEpoch) return
        // Kind 0 only forwards the result; other kinds also track autofocus progress.
        if (kind != 0 && controller.focusLocked && request.tag == "focus_${controller.focusRequestId}") {
            val afState = result.get(CaptureResult.CONTROL_AF_STATE)
            // pendingValue keeps the last logged AF state, so a run of identical states is logged
            // once.
            if (afState != controller.pendingValue) {
                controller.pendingValue = afState
                AppLog.debug("Camera2Backend", "focus state id=${controller.focusRequestId} afState=${afState} elapsedMs=${SystemClock.elapsedRealtime() - controller.lastFrameTimestamp} lensDistance=${result.get(CaptureResult.LENS_FOCUS_DISTANCE)} region=${result.get(CaptureResult.CONTROL_AF_REGIONS)?.let { Arrays.toString(it) }}")
            }
            val success = afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
            if (success || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                controller.focusLocked = false
                AppLog.debug("Camera2Backend", "focus result id=${controller.focusRequestId} success=${success} elapsedMs=${SystemClock.elapsedRealtime() - controller.lastFrameTimestamp}")
                // A successful lock is held for 3000 ms before the timeout fires, while a failed
                // lock schedules it with no delay.
                controller.scheduleFocusTimeout(if (success) "hold_complete" else "not_focused", controller.focusRequestId, if (success) 3000L else 0L)
            }
        }
        controller.pendingCaptureTask?.invoke(request, result)
    }
}
