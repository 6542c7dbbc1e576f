package app.camera

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Looper
import android.os.SystemClock
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.camera2.AeMode
import app.log.NativePageHost
import com.tutuai.app.MainActivity
import io.flutter.plugin.common.BasicMessageChannel
import nativebridge.NativeBridgeEvent
import nativebridge.NativeBridgeHostApi
import nativebridge.NativeBridgeRequest
import nativebridge.NativeBridgeResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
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

    private fun openPage(dartCalls: MutableList<String>, isVip: Boolean = false, newUser: Boolean = false): Pair<MainActivity, CameraPage> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        if (!newUser) shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        if (!newUser) activity.getSharedPreferences("xt_ai_camera_prefs", 0).edit().putBoolean("onboarding_seen_v1", true).commit()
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

        // A capture times out; the next one is in flight when the first one's late image comes: the
        // newer capture still times out, and the shutter is free again.
        page.handleAction(CameraAction.Capture)
        val timedOut = backend.activeCaptureId!!
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        assertFalse(page.uiState.isCapturing)
        page.handleAction(CameraAction.Capture)
        backend.onCaptureResult(timedOut, jpeg, 640, 480)
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        assertNull(backend.activeCaptureId)
        assertFalse(page.uiState.isCapturing)
    }

    /** A finger on [view] at fractions of its size: down at the first point, through the others, up at the last. */
    private fun touch(activity: MainActivity, view: View, vararg at: Pair<Float, Float>) {
        val place = IntArray(2).also { view.getLocationInWindow(it) }
        val points = if (at.size == 1) listOf(at[0], at[0]) else at.toList()
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (fx, fy) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            activity.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(t, t + i * 10L, action, place[0] + fx * view.width, place[1] + fy * view.height, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
    }

    /** Three saved photos, newest first as the album lists them. */
    private fun savePhotos(activity: MainActivity): List<java.io.File> = (1..3).map { i ->
        java.io.File(activity.filesDir, "XtAiCamera/Photos").apply { mkdirs() }.resolve("p$i.jpg").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setLastModified(1_000_000L * i)
        }
    }.reversed()

    /** The page with three saved photos, its album tab tapped, then the grid's cell [index]. */
    private fun openPhoto(index: Int): Triple<MainActivity, CameraPage, List<java.io.File>> {
        val (activity, page) = openPage(mutableListOf())
        val photos = savePhotos(activity)
        touch(activity, page.cameraPanel.modeToggle.getChildAt(1), 0.5f to 0.5f)
        // The tap lands on the grid's cell, not on the overlay's viewfinder guide.
        touch(activity, page.albumTab.recyclerView.getChildAt(index), 0.5f to 0.5f)
        return Triple(activity, page, photos)
    }

    @Test
    fun theAlbumTabShowsTheSavedPhotosAndTheCameraTabGoesBack() {
        val (activity, page) = openPage(mutableListOf())
        savePhotos(activity)
        val tabs = page.cameraPanel.modeToggle
        touch(activity, tabs.getChildAt(1), 0.5f to 0.5f)
        assertEquals(CameraTab.ALBUM, page.uiState.selectedTab)
        assertEquals(View.VISIBLE, page.albumTab.visibility)
        assertEquals(3, page.albumTab.recyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, tabs.visibility)
        touch(activity, tabs.getChildAt(0), 0.5f to 0.5f)
        assertEquals(CameraTab.CAMERA, page.uiState.selectedTab)
        assertEquals(View.GONE, page.albumTab.visibility)
    }

    @Test
    fun aCellTapOpensThePagerAtThatPhotoWhoseShareHandsTheFileProviderUri() {
        val (activity, page, photos) = openPhoto(1)
        val pager = page.albumPanel
        assertEquals(View.VISIBLE, pager.visibility)
        assertEquals(photos, pager.items.map { it.file })
        assertEquals(1, pager.firstVisiblePosition)
        pager.getChildAt(2).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val uri = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!).getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.tutuai.app.xt_ai_camera.photos", uri.authority)
        assertTrue(uri.path!!.endsWith("/p2.jpg"))
    }

    @Test
    fun deleteAsksThenRemovesThePhotoFromTheFolderThePagerAndTheGrid() {
        val (_, page, photos) = openPhoto(0)
        page.albumPanel.getChildAt(3).performClick()
        assertTrue(photos[0].exists())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(photos[0].exists())
        assertEquals(photos.drop(1), page.albumPanel.items.map { it.file })
        assertEquals(2, page.albumTab.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun aNewUsersNextAndBackWalkTheStepsAndDoneMarksOnboardingSeen() {
        val (activity, page) = openPage(mutableListOf(), newUser = true)
        settle(page)
        val onboarding = page.onboardingView!!
        val back = onboarding.getChildAt(5)
        val next = onboarding.getChildAt(6)
        repeat(2) { touch(activity, next, 0.5f to 0.5f) }
        touch(activity, back, 0.5f to 0.5f)
        assertEquals(1, onboarding.page)
        repeat(3) { touch(activity, next, 0.5f to 0.5f) }
        assertEquals(4, onboarding.page)
        touch(activity, next, 0.5f to 0.5f)
        assertTrue(activity.getSharedPreferences("xt_ai_camera_prefs", 0).getBoolean("onboarding_seen_v1", false))
        assertNull(page.onboardingView)
        assertNull(onboarding.parent)
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun thePadKeepsTheTouchedPointAndThePanelsIntensityInThePagesPalette() {
        val (activity, page) = openPage(mutableListOf())
        page.cameraPanel.paletteBar.performClick()
        settle(page)
        val sheet = page.cameraPanel.paletteSheet
        // The intensity slider to 40, then a drag on the pad released near tone 54.8, colour 82.2.
        touch(activity, sheet.getChildAt(2), 0.412f to 0.5f)
        touch(activity, sheet.getChildAt(1), 0.5f to 0.5f, 0.7f to 0.4f, 0.8f to 0.3f)
        // Release settles on the nearest grid dot.
        assertEquals(PaletteValues(60f, 80f, 40f), page.currentPalette())
    }

    /** Two fingers on [view] spreading apart from its centre, through the activity's window. */
    private fun pinchOut(activity: MainActivity, view: View) {
        val place = IntArray(2).also { view.getLocationInWindow(it) }
        val cx = place[0] + view.width / 2f
        val cy = place[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        val ids = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        fun send(i: Int, action: Int, fingers: Int, half: Float) = activity.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(t, t + i * 10L, action, fingers, ids, Array(fingers) { n ->
                MotionEvent.PointerCoords().apply { x = cx + (if (n == 0) -half else half); y = cy }
            }, 0, 0, 1f, 1f, 0, 0, 0, 0))
        send(0, MotionEvent.ACTION_DOWN, 1, 40f)
        send(1, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 40f)
        for (step in 1..5) send(1 + step, MotionEvent.ACTION_MOVE, 2, 40f + step * 20f)
        send(7, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 140f)
        send(8, MotionEvent.ACTION_UP, 1, 140f)
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
    }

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
        touch(activity, filterButton, 0.5f to 0.5f)
        assertTrue(page.cameraPanel.filterSheet.shown)
        back()
        assertFalse(page.cameraPanel.filterSheet.shown)
        assertTrue(events.isEmpty())
        back()
        assertEquals(listOf("closing system_back", "closed system_back"), events)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aFingerOnThePreviewFocusesPinchesZoomsAndReachesTheZoomStopsAndTheExposureBar() {
        val (activity, page) = openPage(mutableListOf())
        val backend = page.cameraController!!
        val zoomView = page.focusView
        // A tap on the preview, through the window: the zoom view beneath the controls focuses there.
        touch(activity, zoomView, 0.3f to 0.3f)
        settle(page)
        assertNotNull(backend.requestBuilder!!.get(CaptureRequest.CONTROL_AF_REGIONS))
        assertEquals(View.VISIBLE, zoomView.focusRing.visibility)
        // The exposure bar shows beside the ring; its thumb dragged past the top sets the most exposure.
        val bar = zoomView.controls
        assertEquals(View.VISIBLE, bar.visibility)
        touch(activity, bar, 0.5f to 0.5f, 0.5f to -0.2f, 0.5f to -0.2f)
        // +1.5 EV, the top of the clamped range, in 1/3 EV steps.
        assertEquals(5, backend.requestBuilder!!.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION))
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(View.GONE, bar.visibility)
        // A pinch zooms; lifting its last finger is no tap, so neither the ring nor the bar comes back.
        pinchOut(activity, zoomView)
        assertTrue(backend.requestBuilder!!.get(CaptureRequest.CONTROL_ZOOM_RATIO)!! > 1f)
        assertEquals(View.GONE, zoomView.focusRing.visibility)
        assertEquals(View.GONE, bar.visibility)
        // The quick zoom stops show where no bar covers them: a finger on "2x" zooms there.
        val stop = (0 until zoomView.zoomStops.childCount).map { zoomView.zoomStops.getChildAt(it) as TextView }.single { it.text == "2x" }
        assertTrue(stop.isShown && stop.width > 0 && stop.height > 0)
        touch(activity, stop, 0.5f to 0.5f)
        assertEquals(2f, backend.requestBuilder!!.get(CaptureRequest.CONTROL_ZOOM_RATIO))
    }
}
