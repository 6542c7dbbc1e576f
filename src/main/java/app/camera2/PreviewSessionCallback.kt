/*
 * Completes camera startup once the capture session is configured. A session from an older capture
 * epoch is closed. Otherwise the session is stored, a repeating preview request with continuous
 * autofocus is started, and CaptureResultCallback is attached to it. It then reads the camera
 * characteristics to fill the controller's zoom and exposure-compensation fields. From them it
 * derives quick zoom presets, using the physical lenses when they are listed, and assembles a
 * CameraCapabilities that is posted to the main thread. A PreviewStartedTask is posted last.
 */
package app.camera2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.util.Size
import android.view.Surface
import kotlin.math.roundToInt

class PreviewSessionCallback(
    private val sessionId: Long,
    private val controller: Camera2Backend,
    private val device: CameraDevice,
    private val surface: Surface,
    private val cameraId: String,
    private val previewSize: Size,
    private val pictureSize: Size
) : CameraCaptureSession.StateCallback() {
    override fun onConfigureFailed(session: CameraCaptureSession) {
        // This is reported with this callback's own sessionId, with no epoch comparison.
        controller.reportError(
            sessionId,
            "camera_configure_failed",
            "CaptureSession configure failed"
        )
    }

    override fun onConfigured(session: CameraCaptureSession) {
        // Same stale-epoch guard as in CameraDeviceCallback.onOpened. The late session is closed
        // instead of being stored.
        if (sessionId != controller.captureEpoch) {
            session.close()
            return
        }

        // The session stays stored even if building or starting the request below throws.
        controller.captureSession = session
        runCatching {
            val requestBuilder =
                device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                    addTarget(surface)
                    set(
                        CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                    )
                    set(
                        CaptureRequest.CONTROL_MODE,
                        CaptureRequest.CONTROL_MODE_AUTO
                    )
                    Camera2Backend.Companion.applyFlashMode(this, controller.flashMode)
                    controller.applyZoom(this)
                    controller.applyExposureCompensation(this)
                }
            controller.requestBuilder = requestBuilder
            val token = controller.captureEpoch
            val callback = CaptureResultCallback(token, controller)
            controller.captureCallback = callback
            // The repeating request targets only the preview surface, so no frames reach the JPEG
            // reader from it.
            session.setRepeatingRequest(
                requestBuilder.build(),
                callback,
                controller.callbackHandler
            )
        }.onFailure { error ->
            controller.reportError(controller.captureEpoch, "preview_failed", error.message ?: "startPreview failed")
        }

        // If the characteristics cannot be read, capabilities stays null and only
        // PreviewStartedTask is posted.
        val characteristics = runCatching {
            controller.cameraManager.getCameraCharacteristics(cameraId)
        }.getOrNull()
        val capabilities = characteristics?.let { chars ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API levels below 30, zoomRatioRange is not written here.
                controller.zoomRatioRange = chars.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)
            }
            controller.cropZoom = chars.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1.0f
            val maxZoom = controller.zoomRatioRange?.upper ?: controller.cropZoom
            // Example: a range of 0.6..10 gives min 0.6 and max 10. With no range and a max
            // digital zoom of 8, min is 1 and max is 8. Max is held within 1..30, and min never
            // exceeds 1.
            val boundedMaxZoom = maxZoom.coerceAtMost(30f).coerceAtLeast(1f)
            val boundedMinZoom =
                (controller.zoomRatioRange?.lower ?: 1.0f).coerceAtMost(1f)

            val rearBackBorderZoomPresets = linkedSetOf<Float>()
            // Physical lens ids are read only on API 29 and newer.
            val physicalCameraIds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                chars.physicalCameraIds?.toList() ?: emptyList()
            } else {
                emptyList()
            }
            val mainSensorWidthMm = chars.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)?.width ?: 0f
            val mainFocalLengthMm =
                chars.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.firstOrNull() ?: 0f

            if (physicalCameraIds.isNotEmpty() && mainFocalLengthMm > 0f && mainSensorWidthMm > 0f) {
                for (physicalCameraId in physicalCameraIds) {
                    val physicalCharacteristics = runCatching {
                        controller.cameraManager.getCameraCharacteristics(physicalCameraId)
                    }.getOrNull() ?: continue
                    val physicalFocalLengthMm =
                        physicalCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.firstOrNull()
                            ?: continue
                    val physicalSensorWidthMm =
                        physicalCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                            ?.width
                            ?: continue
                    if (physicalFocalLengthMm <= 0f || physicalSensorWidthMm <= 0f) continue

                    // Zoom ratio of the physical lens relative to the main lens, normalized by sensor width
                    val equivalentWideFocalLengthMm =
                        physicalFocalLengthMm * mainSensorWidthMm / (physicalSensorWidthMm * mainFocalLengthMm)
                    val absolutePresetZoom = equivalentWideFocalLengthMm
                    // Lenses outside the usable zoom range are skipped. Those within 0.05 of 1x
                    // are also skipped, since 1x is added separately.
                    if (absolutePresetZoom < boundedMinZoom || absolutePresetZoom > boundedMaxZoom) continue
                    if (kotlin.math.abs(absolutePresetZoom - 1f) <= 0.05f) continue

                    // The value is rounded to one decimal, so 3.84 becomes 3.8. The set drops
                    // repeats.
                    rearBackBorderZoomPresets += (absolutePresetZoom * 10f).roundToInt() / 10f
                }
            }

            // Generic presets are only used when no physical lens yielded a preset; 1x is always offered
            val fallbackBorderZoomPresets = buildList {
                // Example with no physical presets, min 0.5 and max 8: the list becomes 0.5, 2, 3,
                // 1.
                if (rearBackBorderZoomPresets.isEmpty()) {
                    if (boundedMinZoom < 1f) {
                        add((boundedMinZoom * 10).roundToInt() / 10f)
                    }
                    if (boundedMaxZoom >= 2f) {
                        add(2f)
                    }
                    if (boundedMaxZoom >= 3f) {
                        add(3f)
                    }
                }
                add(1f)
            }

            // Example: 5.0, 3.0, 2.0, 1.0, 0.6 becomes 5.0, 3.0, 2.0, 1.0. Only the four largest
            // survive, so the lowest presets drop first.
            val borderZoomPresets = (rearBackBorderZoomPresets + fallbackBorderZoomPresets)
                .toList()
                .distinct()
                .sortedDescending()
                .take(4)
            val supportsFlash = chars.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                ?: false
            val exposureCompensationRange = chars.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)
            controller.exposureCompensationRange = exposureCompensationRange
            // The range is in compensation steps. A missing step becomes 0, which turns both EV
            // limits below into 0.
            controller.exposureCompensationStep = chars.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP)
                ?.toFloat() ?: 0f
            CameraCapabilities(
                cameraId = cameraId,
                lensFacing = chars.get(CameraCharacteristics.LENS_FACING)
                    ?: CameraCharacteristics.LENS_FACING_BACK,
                minBusinessZoom = boundedMinZoom,
                maxBusinessZoom = boundedMaxZoom,
                quickZoomFactors = borderZoomPresets,
                flashSupported = supportsFlash,
                exposureCompensationMin = exposureCompensationRange?.lower?.let {
                    (it * controller.exposureCompensationStep).coerceAtLeast(-2f).coerceAtMost(0f)
                } ?: 0f,
                exposureCompensationMax = exposureCompensationRange?.upper?.let {
                    (it * controller.exposureCompensationStep).coerceAtLeast(0f).coerceAtMost(1.5f)
                } ?: 0f,
                exposureCompensationStep = controller.exposureCompensationStep,
                logicalZoomSupported = controller.zoomRatioRange != null,
                previewWidth = previewSize.width,
                previewHeight = previewSize.height,
                jpegWidth = pictureSize.width,
                jpegHeight = pictureSize.height,
                sensorOrientationDegrees = chars.get(CameraCharacteristics.SENSOR_ORIENTATION)
                    ?: 0,
                maxMeteringRegions = minOf(
                    chars.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)
                        ?: 0,
                    chars.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE)
                        ?: 0
                ),
                physicalLensIds = physicalCameraIds
            )
        }

        // Capabilities are posted before PreviewStartedTask. Both go through runOnMainThread in
        // that order.
        if (capabilities != null) {
            controller.runOnMainThread(PreviewUpdateTask(sessionId, controller, capabilities, 0))
        }

        // This is posted even when starting the preview request failed or the characteristics were
        // unavailable.
        controller.runOnMainThread(PreviewStartedTask(sessionId, controller))
    }
}
