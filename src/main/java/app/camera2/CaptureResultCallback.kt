/*
 * Receives per-frame results of the repeating preview request and forwards them to the main
 * thread. Every completed frame is posted as a FocusAndResultTask. At most every 500 ms, and only
 * for the current capture epoch, it also derives exposure metadata and a full-frame-equivalent
 * focal length and posts them in a PreviewUpdateTask. controller.sessionEpoch serves as the
 * timestamp of the last publish. Failed captures are posted as CameraEventTask without throttling.
 */
package app.camera2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.SystemClock
import app.camera.BorderCaptureMetadata
import kotlin.math.absoluteValue
import kotlin.math.hypot

class CaptureResultCallback(
    private val sessionId: Long,
    private val controller: Camera2Backend
) : CameraCaptureSession.CaptureCallback() {
    override fun onCaptureCompleted(
        session: CameraCaptureSession,
        request: CaptureRequest,
        result: TotalCaptureResult
    ) {
        // This is posted for every frame, before the epoch check and the throttle below.
        controller.runOnMainThread(
            FocusAndResultTask(
                sessionId,
                controller,
                request,
                result,
                1
            )
        )
        val now = SystemClock.elapsedRealtime()
        // Capture metadata is published at most every 500 ms
        if (sessionId != controller.captureEpoch || now - controller.sessionEpoch < 500L) {
            return
        }
        controller.sessionEpoch = now

        val characteristics = controller.cameraCharacteristics

        val sensorSizeMm = characteristics?.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)

        val sensorDiagMm = sensorSizeMm?.let { size ->
            val diag = hypot(size.width.toDouble(), size.height.toDouble())
            // Because NaN fails the <= comparison, both NaN and infinite diagonals yield null. The
            // positive check drops a zero-size sensor.
            val finite = diag.absoluteValue <= Double.MAX_VALUE
            val positive = diag > 0.0
            if (finite && positive) diag else null
        }
        val focalLengthMm = result.get(CaptureResult.LENS_FOCAL_LENGTH)?.toDouble()

        @Suppress("DEPRECATION")
        val zoomRatio = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            result.get(CaptureResult.CONTROL_ZOOM_RATIO)?.toDouble()
        } else {
            val cropRegion = result.get(CaptureResult.SCALER_CROP_REGION)
            if (cropRegion == null || cropRegion.width() <= 0) {
                null
            } else {
                controller.sensorRect?.let { sensorRect -> sensorRect.width().toDouble() / cropRegion.width() }
            }
        })?.takeIf { it.absoluteValue <= Double.MAX_VALUE && it > 0.0 } ?: 1.0

        // Scale to the diagonal of a 36x24 mm full-frame sensor
        val fullFrameCropEquivFocalMm = if (
            sensorDiagMm != null &&
            focalLengthMm != null &&
            focalLengthMm > 0.0
        ) {
            val fullFrameDiagpx = hypot(36.0, 24.0)
            // hypot(36, 24) ≈ 43.27. Example: 4.0 mm lens, 7.0 mm sensor diagonal, zoom 2.0 → 4.0
            // × 43.27 × 2.0 / 7.0 ≈ 49.4 mm.
            focalLengthMm * fullFrameDiagpx * zoomRatio / sensorDiagMm
        } else {
            // No equivalent is published without a positive focal length and a valid sensor
            // diagonal.
            null
        }
        controller.runOnMainThread(
            PreviewUpdateTask(
                sessionId,
                controller,
                   BorderCaptureMetadata(
                       focalLength35mm =  fullFrameCropEquivFocalMm,
                       aperture = result.get(CaptureResult.LENS_APERTURE)?.toDouble(),
                       exposureTimeSeconds = result.get(CaptureResult.SENSOR_EXPOSURE_TIME)
                           ?.let { nanos -> nanos.toDouble() / 1_000_000_000.0 },
                       iso = result.get(CaptureResult.SENSOR_SENSITIVITY)
                           ?.toDouble()
                   ), 1
            )
        )
    }

    override fun onCaptureFailed(
        session: CameraCaptureSession,
        request: CaptureRequest,
        failure: CaptureFailure
    ) {
        // Failures are forwarded immediately, with no throttle or epoch check at this point.
        val runnable = CameraEventTask(
            sessionId,
            controller,
            request,
            failure,
            1
        )
        controller.runOnMainThread(runnable)
    }
}
