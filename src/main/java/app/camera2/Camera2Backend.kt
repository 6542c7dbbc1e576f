/*
 * Drives one Camera2 camera for preview, tap-to-focus, zoom, exposure and JPEG stills, holding the
 * open device, session, reader, surface and one shared repeating-request builder in mutable
 * fields. Focus, zoom and exposure changes edit that builder and resubmit it as the repeating
 * request, and still requests copy AF mode and regions from it. A still capture claims
 * activeCaptureId, posts a timeout, may run an AE precapture, and ends in onCaptureResult or
 * onCaptureFailed, which clear the claim. captureEpoch is snapshotted into queued tasks so that
 * submitCapture and onCaptureFailed can drop work from an older epoch.
 */
package app.camera2

import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.MeteringRectangle
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.util.Range
import android.view.Surface
import app.callback.ControllerRef
import app.log.AppLog
import nativebridge.BridgeTask
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class Camera2Backend(context: Context) {
    val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    val mainHandler = Handler(Looper.getMainLooper())
    var previewAspectRatio = 1.3333334f
    val requestSequence = AtomicLong(0L)
    var stateListener: ControllerRef? = null
    var backgroundThread: HandlerThread? = null
    /**
     * Handler given to every capture and setRepeatingRequest call, so session callbacks run on it;
     * release sets it to null.
     */
    var callbackHandler: Handler? = null
    var cameraDevice: CameraDevice? = null
    var captureSession: CameraCaptureSession? = null
    var imageReader: ImageReader? = null
    var surface: Surface? = null
    /**
     * The one preview builder that focus, zoom, exposure and precapture-trigger edits land on. Its
     * tag is non-null only while a tap-to-focus is running, and resetFocus uses that as its test.
     */
    var requestBuilder: CaptureRequest.Builder? = null
    var captureCallback: CaptureResultCallback? = null
    var lastFrameTimestamp = 0L
    /** Last AF state logged for the running tap-to-focus. */
    var pendingValue: Int? = null
    /** When capture metadata was last published (elapsedRealtime ms), for its 500 ms throttle. */
    var sessionEpoch = 0L
    /**
     * Renames the JVM setter, which would otherwise be setZoomRatio(float) and clash with the
     * setZoomRatio method below.
     */
    @set:JvmName("assignZoomRatio")
    var zoomRatio = 1f
    var flashMode = AeMode.OFF
    /**
     * Incremented per tap-to-focus and on release. It names the request tag focus_<id> and is
     * passed to each FocusTimeoutTask.
     */
    var focusRequestId = 0L
    var focusLocked = false
    var focusTimeoutTask: FocusTimeoutTask? = null
    /**
     * Generation counter bumped by advanceEpoch. Work carrying an older value no longer matches in
     * submitCapture or onCaptureFailed.
     */
    @Volatile var captureEpoch = 0L
    var captureTimeoutTask: BridgeTask? = null
    var precaptureTimeoutTask: PrecaptureTimeoutRunnable? = null
    var pendingCaptureTask: CaptureResultListener? = null
    /**
     * Non-null while a still is in flight; startCapture refuses a second capture while it is set.
     */
    @Volatile var activeCaptureId: String? = null
    var cameraCharacteristics: CameraCharacteristics? = null
    var sensorRect: Rect? = null
    /**
     * Upper bound for crop-region zoom on the pre-R path; a value of 1 or less turns crop zoom
     * off.
     */
    var cropZoom = 1f
    var zoomRatioRange: Range<Float>? = null
    var exposureCompensationRange: Range<Int>? = null
    var exposureCompensationStep = 0f
    /**
     * Renames the setter for the same JVM clash, here with setExposureCompensation. The value is
     * in EV, not device steps.
     */
    @set:JvmName("assignExposureCompensation")
    var exposureCompensation = 0f

    /**
     * Rejects the capture with camera_unavailable if device, session, surface or reader is
     * missing, and with capture_busy if one is in flight. Otherwise it claims activeCaptureId and
     * arms a 5 s timeout before building any request, so every later throw reaches onCaptureFailed
     * and frees the claim.
     */
    fun startCapture(captureId: String) {
        val device = cameraDevice
        val session = captureSession
        val target = surface
        val reader = imageReader
        if (device == null || session == null || target == null || reader == null) {
            return reportError(
                captureEpoch,
                "camera_unavailable",
                "Camera is not ready for capture",
            )
        }
        if (activeCaptureId != null) {
            AppLog.warn(TAG, "capture busy active=$activeCaptureId new=$captureId")
            return reportError(captureEpoch, "capture_busy", "A capture is already in flight")
        }
        val supportsFlash =
            cameraCharacteristics?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
        // Flash is forced off unless FLASH_INFO_AVAILABLE is true, which includes missing
        // characteristics.
        val flash = if (supportsFlash) flashMode else AeMode.OFF
        AppLog.info(TAG, "capture start captureId=$captureId flash=$flash")
        activeCaptureId = captureId
        // Snapshot handed to every timeout and callback for this capture, so an advanceEpoch in
        // between makes them stale.
        val epoch = captureEpoch
        captureTimeoutTask = BridgeTask(epoch, this, captureId)
        mainHandler.postDelayed(captureTimeoutTask!!, CAPTURE_TIMEOUT_MS)
        try {
            // The still copies AF mode from the preview builder (continuous-picture if unset) and
            // its AF/AE regions, so a tapped focus point carries into the photo.
            val still = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
                addTarget(reader.surface)
                set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
                set(
                    CaptureRequest.CONTROL_AF_MODE,
                    requestBuilder?.get(CaptureRequest.CONTROL_AF_MODE)
                        ?: CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE,
                )
                set(CaptureRequest.CONTROL_AF_REGIONS, requestBuilder?.get(CaptureRequest.CONTROL_AF_REGIONS))
                set(CaptureRequest.CONTROL_AE_REGIONS, requestBuilder?.get(CaptureRequest.CONTROL_AE_REGIONS))
                applyFlashMode(this, flash)
                applyZoom(this)
                applyExposureCompensation(this)
                // JPEG_ORIENTATION is set straight from SENSOR_ORIENTATION; no device or display
                // rotation is added.
                cameraCharacteristics?.get(CameraCharacteristics.SENSOR_ORIENTATION)?.let {
                    set(CaptureRequest.JPEG_ORIENTATION, it)
                }
            }.build()
            val isLegacyDevice =
                cameraCharacteristics?.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ==
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
            // With flash on a non-legacy device, an AE precapture sequence runs before the still shot.
            if (flash != AeMode.OFF && !isLegacyDevice) {
                // The precapture targets the preview surface, not the reader, so it yields no
                // JPEG. It is tagged with captureId.
                val precapture = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                    addTarget(target)
                    setTag(captureId)
                    set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
                    set(
                        CaptureRequest.CONTROL_AF_MODE,
                        requestBuilder?.get(CaptureRequest.CONTROL_AF_MODE)
                            ?: CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE,
                    )
                    set(CaptureRequest.CONTROL_AF_REGIONS, requestBuilder?.get(CaptureRequest.CONTROL_AF_REGIONS))
                    set(CaptureRequest.CONTROL_AE_REGIONS, requestBuilder?.get(CaptureRequest.CONTROL_AE_REGIONS))
                    applyFlashMode(this, flash)
                    applyZoom(this)
                    applyExposureCompensation(this)
                    set(CaptureRequest.CONTROL_AE_LOCK, false)
                    set(
                        CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                        CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START,
                    )
                }
                val precaptureTimestamp = Ref.LongRef().apply { element = Long.MAX_VALUE }
                pendingCaptureTask =
                    CaptureResultListener(epoch, this, captureId, precaptureTimestamp, session, still)
                // A 2 s timeout holding the same session and still request is posted beside
                // pendingCaptureTask; cancelPrecapture removes both.
                precaptureTimeoutTask =
                    PrecaptureTimeoutRunnable(epoch, this, captureId, session, still).also {
                        mainHandler.postDelayed(it, PRECAPTURE_TIMEOUT_MS)
                    }
                session.capture(
                    precapture.build(),
                    CameraCaptureCallback(this, epoch, captureId),
                    callbackHandler,
                )
                // The still is not submitted here; pendingCaptureTask and the timeout runnable
                // both hold it and the session.
                return
            }
            submitCapture(captureId, epoch, session, still)
        } catch (error: Throwable) {
            // Any throw from building requests or from session.capture lands here, freeing
            // activeCaptureId and sending a precapture cancel.
            onCaptureFailed(epoch, captureId, error.message ?: "capture failed")
        }
    }

    /**
     * Sends the still only if the epoch and captureId still match the in-flight capture, so a late
     * listener or timeout after a newer capture or an epoch bump does nothing. Precapture state is
     * cleared first without a cancel trigger.
     */
    fun submitCapture(
        captureId: String,
        epoch: Long,
        session: CameraCaptureSession,
        request: CaptureRequest,
    ) {
        if (epoch != captureEpoch || activeCaptureId != captureId) {
            return
        }
        cancelPrecapture(false)
        runCatching {
            session.capture(request, CameraCaptureCallback(epoch, this, captureId), callbackHandler)
        }.onFailure {
            onCaptureFailed(epoch, captureId, it.message ?: "capture failed")
        }
    }

    /**
     * With trigger true, one request carrying AE_PRECAPTURE_TRIGGER_CANCEL is sent. The reset to
     * IDLE sits outside runCatching, so it happens even if sending failed and later builds never
     * repeat the cancel.
     */
    fun cancelPrecapture(trigger: Boolean) {
        pendingCaptureTask = null
        precaptureTimeoutTask?.let(mainHandler::removeCallbacks)
        precaptureTimeoutTask = null
        if (trigger) {
            requestBuilder?.let { builder ->
                runCatching {
                    builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL)
                    captureSession?.capture(builder.build(), captureCallback, callbackHandler)
                }.onFailure { AppLog.warn(TAG, "capture cancelPrecapture failed: ${it.message}") }
                builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE)
            }
        }
    }

    /**
     * Example: epoch 3 becomes 4, and a failure later reported with epoch 3 is ignored by
     * onCaptureFailed. The EpochAdvanceTask is posted with the new value.
     */
    fun advanceEpoch() {
        captureEpoch += 1
        val epoch = captureEpoch
        mainHandler.post(EpochAdvanceTask(epoch, this))
    }

    /**
     * Stops the focus timer and lock, the precapture and capture timeouts, then closes the
     * session, device, reader and surface in that order. Each close sits in its own runCatching so
     * one throw does not skip the rest. The thread quits after its queued messages and is joined
     * for at most 500 ms.
     */
    fun release() {
        focusTimeoutTask?.let(mainHandler::removeCallbacks)
        focusTimeoutTask = null
        focusLocked = false
        focusRequestId += 1
        cancelPrecapture(false)
        captureTimeoutTask?.let(mainHandler::removeCallbacks)
        captureTimeoutTask = null
        activeCaptureId = null
        runCatching { captureSession?.close() }
        runCatching { cameraDevice?.close() }
        runCatching { imageReader?.close() }
        runCatching { surface?.release() }
        captureSession = null
        captureCallback = null
        lastFrameTimestamp = 0L
        cameraDevice = null
        imageReader = null
        surface = null
        requestBuilder = null
        runCatching {
            backgroundThread?.quitSafely()
            backgroundThread?.join(500)
        }
        backgroundThread = null
        callbackHandler = null
    }

    /**
     * A JPEG is accepted only for the active captureId; a stale result or one arriving after
     * release is logged and dropped. Clearing the id before the main-thread hand-off lets the next
     * capture start at once.
     */
    fun onCaptureResult(captureId: String, bytes: ByteArray, width: Int, height: Int) {
        if (activeCaptureId != captureId) {
            AppLog.warn(TAG, "capture result ignored captureId=$captureId active=$activeCaptureId")
            return
        }
        captureTimeoutTask?.let(mainHandler::removeCallbacks)
        captureTimeoutTask = null
        AppLog.info(TAG, "capture result captureId=$captureId bytes=${bytes.size} size=${width}x$height")
        activeCaptureId = null
        runOnMainThread(JpegReadyTask(this, captureId, bytes))
    }

    /**
     * A duplicate failure, or one from a stale epoch or capture, reports nothing. Otherwise
     * precapture is cancelled with a trigger, the timeout is removed and capture_failed is
     * reported.
     */
    fun onCaptureFailed(epoch: Long, captureId: String, message: String) {
        if (epoch != captureEpoch || activeCaptureId != captureId) {
            return
        }
        cancelPrecapture(true)
        captureTimeoutTask?.let(mainHandler::removeCallbacks)
        captureTimeoutTask = null
        activeCaptureId = null
        reportError(epoch, "capture_failed", message)
    }

    /**
     * The epoch passed is the caller's, so startCapture's early rejections carry the current
     * captureEpoch.
     */
    fun reportError(epoch: Long, code: String, message: String) {
        AppLog.error(TAG, "error code=$code message=$message")
        runOnMainThread(CameraEventTask(epoch, this, code, message, 0))
    }

    /**
     * On the main thread the action runs inline, ahead of anything already posted; from other
     * threads it is queued behind them.
     */
    fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post { action() }
        }
    }

    /**
     * Returns after unlocking unless a tap-to-focus tag is present. Otherwise it sends one
     * AF_TRIGGER_CANCEL, then clears the tag and regions and restores continuous-picture AF on the
     * repeating request.
     */
    fun resetFocus(reason: String) {
        focusTimeoutTask?.let(mainHandler::removeCallbacks)
        focusTimeoutTask = null
        focusLocked = false
        val builder = requestBuilder ?: return
        if (builder.build().tag == null) {
            return
        }
        AppLog.info(TAG, "focus reset id=$focusRequestId reason=$reason")
        runCatching {
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL)
            captureSession?.capture(builder.build(), null, callbackHandler)
            builder.setTag(null)
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, null)
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, null)
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            captureSession?.setRepeatingRequest(builder.build(), captureCallback, callbackHandler)
        }.onFailure { AppLog.warn(TAG, "focus reset_failed type=${it::class.java.simpleName}") }
    }

    /**
     * Tap-to-focus at an upright preview point (0..1 each way): the point is turned into sensor
     * coordinates, AF and AE meter a small square there, and an AF trigger starts. The repeating
     * request carries the tag "focus_<id>" so FocusAndResultTask can follow the AF state.
     */
    fun triggerFocus(x: Float, y: Float) {
        val builder = requestBuilder ?: return
        val session = captureSession ?: return
        val sensor = sensorRect ?: return
        val chars = cameraCharacteristics
        // The sensor is mounted rotated by SENSOR_ORIENTATION; the front preview is mirrored.
        val orientation = chars?.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
        val front = chars?.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        val px = if (front) 1f - x else x
        // Example: orientation 90, back lens, tap (0.2, 0.7) gives sensor (0.7, 0.8). A front lens
        // first mirrors x to 0.8, so orientation 270 gives (0.3, 0.8).
        val (sx, sy) = when (orientation) {
            90 -> y to 1f - px
            180 -> 1f - px to 1f - y
            270 -> 1f - y to px
            else -> px to y
        }
        // A square of a tenth of the shorter sensor side around the point, kept inside the array.
        val half = minOf(sensor.width(), sensor.height()) / 20
        val cx = sensor.left + (sx.coerceIn(0f, 1f) * sensor.width()).roundToInt()
        val cy = sensor.top + (sy.coerceIn(0f, 1f) * sensor.height()).roundToInt()
        // Example: a 4000x3000 sensor at origin gives half 150, and point (0.7, 0.8) gives centre
        // (2800, 2400) and Rect(2650, 2250, 2950, 2550).
        val region = Rect(cx - half, cy - half, cx + half, cy + half)
        // Clips at the edges: a tap at (0, 0) gives (-150, -150, 150, 150), trimmed to (0, 0, 150,
        // 150).
        region.intersect(sensor)
        val meter = arrayOf(MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX - 1))
        focusRequestId += 1
        focusLocked = true
        pendingValue = null
        lastFrameTimestamp = SystemClock.elapsedRealtime()
        AppLog.info(TAG, "focus start id=$focusRequestId x=$x y=$y region=$region")
        runCatching {
            // The tag is set first, so if a later step throws, resetFocus sees it and undoes the
            // partial changes.
            builder.setTag("focus_$focusRequestId")
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, meter)
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, meter)
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
            session.setRepeatingRequest(builder.build(), captureCallback, callbackHandler)
            // The START trigger goes out once; the repeating request keeps IDLE.
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
            session.capture(builder.build(), captureCallback, callbackHandler)
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
        }.onFailure {
            AppLog.warn(TAG, "focus trigger_failed type=${it::class.java.simpleName}")
            resetFocus("trigger_failed")
            // Leaves without arming the focus timeout.
            return
        }
        // Without a locked AF state the focus area is released after 5 s.
        scheduleFocusTimeout("timeout", focusRequestId, FOCUS_TIMEOUT_MS)
    }

    /**
     * Only one focus timeout is pending at a time, because the previous one is removed before the
     * new one is posted with the current epoch.
     */
    fun scheduleFocusTimeout(reason: String, focusId: Long, delayMs: Long) {
        focusTimeoutTask?.let(mainHandler::removeCallbacks)
        val epoch = captureEpoch
        focusTimeoutTask = FocusTimeoutTask(epoch, this, focusId, reason).also {
            mainHandler.postDelayed(it, delayMs)
        }
    }

    /**
     * The usable EV window is the device index range times step, limited to -2..0 below and 0..1.5
     * above. Example: range -12..12 with step 1/3 is -4..4 EV, narrowed to -2..1.5; a target of 1
     * EV becomes index 3.
     */
    fun applyExposureCompensation(builder: CaptureRequest.Builder) {
        val range = exposureCompensationRange
        if (range == null || exposureCompensationStep <= 0f) {
            return
        }
        val minEv = (range.lower * exposureCompensationStep).coerceIn(-2f, 0f)
        val maxEv = (range.upper * exposureCompensationStep).coerceIn(0f, 1.5f)
        val target = exposureCompensation.coerceIn(minEv, maxEv)
        builder.set(
            CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
            (target / exposureCompensationStep).roundToInt().coerceIn(range.lower, range.upper),
        )
    }

    fun setExposureCompensation(offset: Float) {
        val range = exposureCompensationRange
        if (range == null || exposureCompensationStep <= 0f) {
            return
        }
        val minEv = (range.lower * exposureCompensationStep).coerceIn(-2f, 0f)
        val maxEv = (range.upper * exposureCompensationStep).coerceIn(0f, 1.5f)
        // Maps 0..1 linearly across that window. Example: offset 0.5 over -2..1.5 gives -0.25 EV,
        // which is index -1 at step 1/3. The value is stored even without a builder, so later
        // stills still get it.
        exposureCompensation = minEv + (maxEv - minEv) * offset.coerceIn(0f, 1f)
        val builder = requestBuilder ?: return
        applyExposureCompensation(builder)
        runCatching {
            captureSession?.setRepeatingRequest(builder.build(), captureCallback, callbackHandler)
        }
    }

    /**
     * On R+ with a known range, CONTROL_ZOOM_RATIO is used. Otherwise a centred crop is used, e.g.
     * a 4000x3000 sensor at zoom 2 gives a 2000x1500 crop at (1000, 750), and ratios below 1 act
     * as 1.
     */
    fun applyZoom(builder: CaptureRequest.Builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && zoomRatioRange != null) {
            builder.set(
                CaptureRequest.CONTROL_ZOOM_RATIO,
                zoomRatio.coerceIn(zoomRatioRange!!.lower, zoomRatioRange!!.upper),
            )
            return
        }
        val sensor = sensorRect ?: return
        if (cropZoom <= 1f) {
            return
        }
        val zoom = zoomRatio.coerceIn(1f, cropZoom)
        val cropWidth = (sensor.width() / zoom).roundToInt()
        val cropHeight = (sensor.height() / zoom).roundToInt()
        val left = sensor.centerX() - cropWidth / 2
        val top = sensor.centerY() - cropHeight / 2
        builder.set(CaptureRequest.SCALER_CROP_REGION, Rect(left, top, left + cropWidth, top + cropHeight))
    }

    fun setZoomRatio(ratio: Float) {
        // A real change outside a capture drops any tap-to-focus; setting the same ratio keeps it.
        if (activeCaptureId == null && ratio != zoomRatio) {
            resetFocus("zoom_changed")
        }
        zoomRatio = ratio.coerceAtLeast(0.1f)
        val builder = requestBuilder ?: return
        applyZoom(builder)
        runCatching {
            captureSession?.setRepeatingRequest(builder.build(), captureCallback, callbackHandler)
        }
    }

    companion object {
        private const val TAG = "Camera2Backend"
        private const val CAPTURE_TIMEOUT_MS = 5000L
        private const val PRECAPTURE_TIMEOUT_MS = 2000L
        private const val FOCUS_TIMEOUT_MS = 5000L

        fun applyFlashMode(builder: CaptureRequest.Builder, mode: AeMode) {
            // FLASH_MODE is always forced off, so the flash is driven only through the AE mode
            // chosen below.
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            when (mode) {
                AeMode.OFF ->
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)

                AeMode.ON ->
                    builder.set(
                        CaptureRequest.CONTROL_AE_MODE,
                        CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH,
                    )

                AeMode.AUTO ->
                    builder.set(
                        CaptureRequest.CONTROL_AE_MODE,
                        CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH,
                    )
            }
        }
    }
}
