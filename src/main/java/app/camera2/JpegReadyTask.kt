/*
 * Delivers a finished JPEG to the current CameraPage. Ids starting with "compose_" belong to the
 * compose flow. When such an id matches the page's active request, it clears the id and reports
 * the capture time once. It then hands the bytes to an ImageComposeTask on the camera executor,
 * but only while a tracking flow id exists. Any other id must match the in-flight photo snapshot,
 * and the bytes are then stored and submitted.
 */
package app.camera2

import app.camera.CameraPage
import app.camera.ImageComposeTask
import app.log.AppLog
import android.os.SystemClock

class JpegReadyTask(
    private val controller: Camera2Backend,
    private val captureId: String,
    private val jpegBytes: ByteArray,
) : () -> Unit {
    override fun invoke() {
        val listener = controller.stateListener ?: return
        val page = listener.page as CameraPage
        if (captureId.startsWith("compose_")) {
            val tracker = page.metrics
            // Because captureId is cleared below, a second JPEG with the same id fails this check.
            if (captureId == page.captureId && page.requestActive) {
                page.captureId = null
                // Guidance reads the pose itself (poseSensorListener.freshPose()) when it starts.
                val captureStartedAt = tracker.captureStartedAt
                if (captureStartedAt != null) {
                    tracker.report("update", mapOf("capture_ms" to SystemClock.elapsedRealtime() - captureStartedAt))
                    tracker.captureStartedAt = null
                }
                val composeToken = page.composeGeneration
                val trackingId = tracker.flowId
                if (trackingId != null) {
                    val template = page.uiState.composeTemplate
                    val useLegacyImage = page.activity.getSharedPreferences("xt_ai_camera_prefs", 0)
                        .getBoolean("ai_camera_compose_legacy_image", false)
                    val composeRatio = page.captureMetadata.focalLength35mm ?: 0.0
                    val startedAt = SystemClock.elapsedRealtime()
                    page.cameraExecutor.execute(
                        ImageComposeTask(startedAt, page, jpegBytes, template, useLegacyImage, captureId, composeToken, composeRatio, trackingId)
                    )
                }
            }
            // Compose ids return here even when stale, so they never reach the photo path below.
            return
        }
        val pending = page.captureInFlightSnapshot ?: return
        if (pending.id != captureId) return
        page.capturedJpeg = jpegBytes
        AppLog.debug("XtAiCameraPage", "photo jpegReady captureId=${captureId} elapsedMs=${SystemClock.uptimeMillis() - pending.startedAtMs}")
        page.submitCapture()
    }
}
