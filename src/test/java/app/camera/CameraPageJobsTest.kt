package app.camera

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Looper
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.camera2.AeMode
import app.log.NativePageHost
import com.tutuai.app.MainActivity
import io.flutter.plugin.common.BasicMessageChannel
import nativebridge.NativeBridgeEvent
import nativebridge.NativeBridgeHostApi
import nativebridge.NativeBridgeRequest
import nativebridge.NativeBridgeResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit

/** The camera page's preview and photo jobs, the page opened as Dart opens it (native.page/open). */
@RunWith(RobolectricTestRunner::class)
class CameraPageJobsTest {
    private val hostChannel = "dev.flutter.pigeon.native_bridge_plugin.NativeBridgeHostApi.invokeNative"
    private val flutterApi = "dev.flutter.pigeon.native_bridge_plugin.NativeBridgeFlutterApi."

    /** One back camera with flash, a 1..8x zoom ratio range and a 4:3 preview, as the device would report. */
    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    // The page host is static: each test ends its activity as the app does, so later tests get their own.
    @After fun end() { controller?.pause()?.stop()?.destroy() }

    private fun openPage(dartCalls: MutableList<String>, isVip: Boolean = false): Pair<MainActivity, CameraPage> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.getSharedPreferences("xt_ai_camera_prefs", 0).edit().putBoolean("onboarding_seen_v1", true).commit()
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(chars).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(0))
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(Size(1440, 1080)).addOutputSize(Size(1920, 1080))
                .addOutputSize(0x21 /* HAL blob: JPEG */, Size(640, 480)).build())
            set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, Range(1f, 8f))
            set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
            set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4000, 3000))
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(-12, 12))
            set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, Rational(1, 3))
        }
        shadowOf(activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", chars)
        // Dart's side: records every call native makes and answers the membership query.
        activity.flutterEngine!!.dartExecutor.dartMessenger.setMessageHandler(flutterApi + "invokeFlutter") { message, reply ->
            val request = (NativeBridgeHostApi.codec.decodeMessage(message) as List<*>)[0] as NativeBridgeRequest
            dartCalls += "${request.capability}.${request.action}"
            val data = when (request.capability) {
                "business.membership" -> "{\"isVip\":$isVip}"
                "business.upload" -> "{\"imageUrl\":\"https://img/1.jpg\",\"imageKey\":\"k1\"}"
                else -> "{}"
            }
            reply.reply(NativeBridgeHostApi.codec.encodeMessage(
                listOf(NativeBridgeResponse(request.requestId, true, "ok", null, data))))
        }
        var answer: Any? = null
        BasicMessageChannel<Any?>(activity.flutterEngine!!.dartExecutor.dartMessenger, hostChannel, NativeBridgeHostApi.codec)
            .send(listOf(NativeBridgeRequest("r-open", "cam", 1L, "native.page", "open", JSONObject().put("page", "aiCamera").toString()))) { answer = it }
        shadowOf(Looper.getMainLooper()).idle()
        val opened = (answer as List<*>)[0] as NativeBridgeResponse
        assertTrue("${opened.code}: ${opened.message}", opened.success)
        val page = NativePageHost.currentHost!!.get()!!.pages["cam"]!!.page!!
        // The renderer's listener hands its texture over once GL is up (no GL under Robolectric).
        page.previewTexture = SurfaceTexture(0)
        page.openCamera()
        settle(page)
        return activity to page
    }

    /** Lets the camera thread and the main thread run what the device callbacks posted. */
    private fun settle(page: CameraPage) {
        repeat(4) {
            page.cameraController?.backgroundThread?.looper?.let { shadowOf(it).idle() }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun previewReportsCapabilitiesAndTakesZoomFlashAndFocus() {
        val (_, page) = openPage(mutableListOf())
        val backend = page.cameraController!!
        assertNotNull(backend.captureSession)
        val lens = page.lensInfo!!
        assertEquals(8f, lens.maxBusinessZoom)
        assertEquals(listOf(3f, 2f, 1f), lens.quickZoomFactors)
        assertEquals(1440, lens.previewWidth)
        assertTrue(page.uiState.isFlashAvailable)

        page.focusView.onZoom!!.invoke(2.5f, true)
        assertEquals(2.5f, backend.requestBuilder!!.get(CaptureRequest.CONTROL_ZOOM_RATIO))
        page.handleAction(CameraAction.ToggleFlash)
        assertEquals(FlashMode.AUTO, page.uiState.flashMode)
        assertEquals(AeMode.AUTO, backend.flashMode)
        assertEquals(CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH, backend.requestBuilder!!.get(CaptureRequest.CONTROL_AE_MODE))
        backend.triggerFocus(0.5f, 0.5f)
        assertTrue(backend.focusLocked)
        assertEquals(CaptureRequest.CONTROL_AF_MODE_AUTO, backend.requestBuilder!!.get(CaptureRequest.CONTROL_AF_MODE))
    }

    @Test
    fun aTrackingFrameIsTakenByTheMatchersWorker() {
        val (_, page) = openPage(mutableListOf())
        val matcher = page.workQueue
        // As startTracking readies the matcher for an epoch and hands the preview its consumer.
        matcher.reset()
        synchronized(matcher.lock) { matcher.ready = true }
        FrameConsumer(page, matcher.epochCounter).invoke(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), 0L, Matrix())
        matcher.executor.submit {}.get(10, TimeUnit.SECONDS)
        // The worker took the frame and, with no newer one waiting, stopped.
        assertNull(matcher.pending)
        assertFalse(matcher.scheduled)
    }

    @Test
    fun photoOfANonMemberIsWatermarkedSavedAndReported() {
        val dartCalls = mutableListOf<String>()
        val (activity, page) = openPage(dartCalls)
        val backend = page.cameraController!!
        page.handleAction(CameraAction.Capture)
        val captureId = backend.activeCaptureId!!
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("business.membership.query" in dartCalls)
        // The JPEG the reader would hand over for this capture.
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        // Dart said non-member: the photo is to carry the watermark.
        assertEquals(true, page.capturedFront)
        backend.onCaptureResult(captureId, jpeg, 640, 480)
        page.cameraExecutor.submit {}.get(10, TimeUnit.SECONDS)
        CameraPage.sharedExecutor.submit {}.get(10, TimeUnit.SECONDS)
        page.cameraExecutor.submit {}.get(10, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        // Saved in the app's photo folder, uploaded through Dart and reported.
        val photos = page.navState.listPhotos()
        assertEquals(1, photos.size)
        assertTrue(photos[0].file.parentFile!!.path.endsWith("XtAiCamera/Photos"))
        assertFalse(page.uiState.isCapturing)
        val photoCalls = listOf("business.membership.query", "business.upload.uploadImage", "business.aiCamera.reportCapture")
        assertEquals(photoCalls, dartCalls.filter { it in photoCalls })
        assertTrue(activity.filesDir.exists())
    }

    /** The user's finger: [action] at (x, y) on [view]. */
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, y, 0))

    @Test
    fun backClosesTheOpenSheetThenThePage() {
        // Robolectric's package parser skips the manifest's enableOnBackInvokedCallback: applied here as the device applies it.
        ShadowApplication.setEnableOnBackInvokedCallback(File("src/main/AndroidManifest.xml").readText().contains("android:enableOnBackInvokedCallback=\"true\""))
        val (activity, page) = openPage(mutableListOf())
        val events = mutableListOf<String>()
        activity.flutterEngine!!.dartExecutor.dartMessenger.setMessageHandler(flutterApi + "onNativeEvent") { message, reply ->
            val event = (NativeBridgeHostApi.codec.decodeMessage(message) as List<*>)[0] as NativeBridgeEvent
            if (event.name == "session.stateChanged") JSONObject(event.payloadJson!!).let { events += "${it["state"]} ${it["reason"]}" }
            reply.reply(NativeBridgeHostApi.codec.encodeMessage(emptyList<Any?>()))
        }
        // The back key as the shown window's input stages take it.
        controller!!.windowFocusChanged(true)
        val back = {
            val root = activity.window.decorView.viewRootImpl
            root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            shadowOf(Looper.getMainLooper()).idle()
        }
        val filterButton = page.cameraPanel.bottomBar.filterButton
        touch(filterButton, MotionEvent.ACTION_DOWN, 1f, 1f)
        touch(filterButton, MotionEvent.ACTION_UP, 1f, 1f)
        assertTrue(page.cameraPanel.filterSheet.shown)
        back()
        assertFalse(page.cameraPanel.filterSheet.shown)
        assertTrue(events.isEmpty())
        back()
        assertEquals(listOf("closing system_back", "closed system_back"), events)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aZoomStopAndTheExposureBarReachTheCamera() {
        val (_, page) = openPage(mutableListOf())
        val backend = page.cameraController!!
        val zoomView = page.focusView
        (0 until zoomView.zoomStops.childCount).map { zoomView.zoomStops.getChildAt(it) as TextView }.single { it.text == "2x" }.performClick()
        assertEquals(2f, backend.requestBuilder!!.get(CaptureRequest.CONTROL_ZOOM_RATIO))
        // A tap to focus shows the exposure bar; its thumb dragged to the top sets the most exposure.
        touch(zoomView, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(zoomView, MotionEvent.ACTION_UP, 100f, 100f)
        settle(page)
        val bar = zoomView.controls
        assertEquals(View.VISIBLE, bar.visibility)
        touch(bar, MotionEvent.ACTION_DOWN, 10f, bar.height / 2f)
        touch(bar, MotionEvent.ACTION_MOVE, 10f, 0f)
        touch(bar, MotionEvent.ACTION_UP, 10f, 0f)
        // +1.5 EV, the top of the clamped range, in 1/3 EV steps.
        assertEquals(5, backend.requestBuilder!!.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION))
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(View.GONE, bar.visibility)
    }
}
