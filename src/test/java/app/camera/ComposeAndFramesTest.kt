/*
 * Runs the page's frames and its AI composition end to end under Robolectric, with the page opened
 * through the same bridge request Dart sends. The answers map controls Dart's replies per call: a
 * non-"ok" code is a refusal, and a generate call with no entry gets no reply at all, so the
 * timeout path can be tested. Borders come from a local HTTP server and are checked through
 * download, privilege, selection and the framed photo. composeUntilGenerateAnswered drives a
 * compose from capture to Dart's generate answer. scene provides a checkerboard texture so the
 * tracker's template has features to find.
 */
package app.camera

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.os.SystemClock
import android.util.Range
import android.util.Rational
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.camera3.BorderStyle
import app.camera3.ResourceState
import app.log.NativePageHost
import com.sun.net.httpserver.HttpServer
import com.tutuai.app.MainActivity
import io.flutter.plugin.common.BasicMessageChannel
import nativebridge.NativeBridgeHostApi
import nativebridge.NativeBridgeRequest
import nativebridge.NativeBridgeResponse
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/** Frames (job 3) and AI composition (job 4) of the camera page, opened as Dart opens it. */
@RunWith(RobolectricTestRunner::class)
class ComposeAndFramesTest {
    /**
     * The channel names must match the pigeon-generated bridge, as in openPage's handler.
     */
    private val hostChannel = "dev.flutter.pigeon.native_bridge_plugin.NativeBridgeHostApi.invokeNative"
    private val flutterApi = "dev.flutter.pigeon.native_bridge_plugin.NativeBridgeFlutterApi."
    /**
     * JUnit builds a new test instance per test, so both the recorded calls and the answers start
     * fresh in each test.
     */
    private val dartCalls = mutableListOf<String>()
    /** Dart's answer per "channel.action": (code, data); a code other than "ok" is a refusal, no entry is silence. */
    private val answers = mutableMapOf<String, Pair<String, String>>("business.membership.query" to ("ok" to "{\"isVip\":true}"))

    /** A scene with texture (black and white 16 px squares), so the tracker finds features in it. */
    private fun scene(w: Int, h: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { bm ->
        for (y in 0 until h) for (x in 0 until w) bm.setPixel(x, y, if ((x / 16 + y / 16) % 2 == 0) -1 else -16777216)
    }

    /**
     * A JPEG of the checkerboard, standing in for the bytes the image reader hands over.
     */
    private fun jpeg(w: Int, h: Int) = ByteArrayOutputStream().also { scene(w, h).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

    /** One back camera as the device would report it; the page opened through native.page/open. */
    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    // The page host is static: each test ends its activity, so the next open builds its own host.
    @After fun end() { controller?.pause()?.stop()?.destroy() }

    /**
     * Opens the page as in the jobs tests, with a focal length and a sensor size added to the
     * camera's characteristics.
     */
    private fun openPage(): CameraPage {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.getSharedPreferences("xt_ai_camera_prefs", 0).edit().putBoolean("onboarding_seen_v1", true).commit()
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(chars).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(Size(1440, 1080)).addOutputSize(0x21 /* HAL BLOB = JPEG */, Size(640, 480)).build())
            set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, Range(1f, 8f))
            set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4000, 3000))
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(-12, 12))
            set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, Rational(1, 3))
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4.2f))
            set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, SizeF(6.4f, 4.8f))
        }
        shadowOf(activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", chars)
        val codec = NativeBridgeHostApi.codec
        // Records every Dart call and answers from the answers map.
        activity.flutterEngine!!.dartExecutor.dartMessenger.setMessageHandler(flutterApi + "invokeFlutter") { message, reply ->
            val request = (codec.decodeMessage(message) as List<*>)[0] as NativeBridgeRequest
            val api = "${request.capability}.${request.action}"
            dartCalls += api
            // A generate call with no entry returns without replying, so native waits as it would
            // for a silent Dart; any other unlisted call succeeds with an empty object.
            val (code, data) = answers[api] ?: (if (api.startsWith("business.aiCamera.generate")) return@setMessageHandler else "ok" to "{}")
            // success is true only for "ok", and the code is passed through so the page can pick
            // its error dialog from it.
            reply.reply(codec.encodeMessage(listOf(NativeBridgeResponse(request.requestId, code == "ok", code, null, data))))
        }
        var answer: Any? = null
        BasicMessageChannel<Any?>(activity.flutterEngine!!.dartExecutor.dartMessenger, hostChannel, codec)
            .send(listOf(NativeBridgeRequest("r-open", "cam", 1L, "native.page", "open", JSONObject().put("page", "aiCamera").toString()))) { answer = it }
        // Lets the open request's reply arrive.
        idle()
        val opened = (answer as List<*>)[0] as NativeBridgeResponse
        assertTrue("${opened.code}: ${opened.message}", opened.success)
        val page = NativePageHost.currentHost!!.get()!!.pages["cam"]!!.page!!
        // The renderer's listener hands its texture over once GL is up (no GL under Robolectric).
        page.previewTexture = SurfaceTexture(0)
        // The camera is opened only after the texture is set; the loop below then drains the
        // camera thread and the main looper as the device callbacks chain.
        page.openCamera()
        repeat(4) {
            page.cameraController?.backgroundThread?.looper?.let { shadowOf(it).idle() }
            idle(50)
        }
        return page
    }

    /**
     * With ms = 0, only tasks that are already due run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    /**
     * Walks the view tree depth first, each view before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Collects the text of every TextView under the view, in tree order.
     */
    private fun texts(view: View): List<String> = views(view).mapNotNull { (it as? TextView)?.text?.toString() }

    @Test
    fun bordersListDownloadAskPrivilegeAndFrameThePreviewAndThePhoto() {
        // Every image URL returns this one 40x20 PNG.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { out -> out.write(png) } }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val border = JSONObject().put("id", "b1").put("title", "Classic").put("type", "type_local1")
                .put("cover_url", "$base/cover.png").put("icon_url", "$base/icon.png").put("need_privilege", true)
                .put("config", JSONObject().put("logo_image_url", "$base/logo.png"))
            // One privileged local border, whose cover, icon and logo all point at the server.
            answers["business.aiCamera.listBorders"] = "ok" to JSONObject().put("list", JSONArray().put(border)).toString()
            // The privilege check answers that the frame may be used.
            answers["business.aiCamera.borderPrivilege"] = "ok" to "{\"canUse\":true}"
            val page = openPage()
            val manager = page.borderManager
            assertTrue("business.aiCamera.listBorders" in dartCalls)
            assertEquals(listOf("b1"), manager.borders.map { it.id })
            // The three images download (DeferredCall kind 18) and the cards rebuild on the main thread.
            val deadline = System.currentTimeMillis() + 10_000
            // Downloads run off the main thread in real time, so the loop sleeps and idles until
            // nothing is pending and all three images are cached, for up to 10 s.
            while ((manager.pendingIds.isNotEmpty() || manager.fileCache.size < 3) && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
            idle()
            // The cover, icon and logo are on disk; .json files are left out of the count.
            assertEquals(3, manager.bordersDir.listFiles { f -> !f.name.endsWith(".json") }!!.size)
            // With all three images present, the border's item is READY.
            assertEquals(ResourceState.READY, manager.buildBorderItems(null, null).single().resourceState)
            assertEquals(2, page.cameraPanel.borderStrip.cards.size)

            // A privileged frame asks Dart first; canUse selects it.
            page.handleAction(CameraAction.SelectBorder("b1"))
            // Lets Dart's privilege reply come back before the selection is checked.
            idle()
            assertTrue("business.aiCamera.borderPrivilege" in dartCalls)
            assertEquals("b1", page.selectedFrame?.id)
            // The background artwork follows the selected frame's type, type_local1.
            assertEquals(BorderStyle.LOCAL1, page.blurBackground.getArtwork().style)

            // The photo is drawn into the frame's layout.
            val layout = page.currentFrameLayout()
            // A 600x800 (3:4) photo drawn through the page's selected frame, aspect and manager.
            val photos = common.PhotoProcessor.processPhoto(
                Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888),
                CaptureContext(PaletteValues(), null, false, null, page.selectedFrame, manager, page.currentAspect(), "Test"),
                java.util.Date(),
            )!!
            val framed = BitmapFactory.decodeByteArray(photos.main, 0, photos.main.size)
            // The framed JPEG's width over its height matches the layout's canvas aspect to within
            // 0.01.
            assertTrue(abs(framed.width.toFloat() / framed.height - layout.canvasAspectRatio) < 0.01f)
            // A borderless copy is produced next to the framed one.
            assertNotNull(photos.borderless)
        } finally {
            // The server is stopped immediately, and always, so its thread and port do not outlive
            // the test.
            server.stop(0)
        }
    }

    /** Runs a compose up to Dart's generate answer: capture, the JPEG from the reader, the image prepared. */
    private fun composeUntilGenerateAnswered(page: CameraPage) {
        // The repeating request's results would carry the focal length (no capture results under Robolectric).
        page.captureMetadata = BorderCaptureMetadata(26.0, 1.8, 0.01, 100.0)
        // StartCompose captures first, so the phase is ANALYZING before any JPEG arrives.
        page.handleAction(CameraAction.StartCompose)
        assertEquals(ComposePhase.ANALYZING, page.uiState.composePhase)
        // The JPEG is handed over for the id the page is waiting on.
        page.cameraController!!.onCaptureResult(page.captureId!!, jpeg(640, 480), 640, 480)
        idle()
        // Waits until the camera executor has prepared and written the compose image.
        page.cameraExecutor.submit {}.get(10, TimeUnit.SECONDS)
        // Robolectric's legacy graphics keeps no pixels through a JPEG round trip: the prepared image
        // is rewritten losslessly so the tracker's template sees the scene's texture.
        java.io.File(page.activity.cacheDir, "ai_camera_compose").listFiles()!!.forEach { f ->
            f.outputStream().use { scene(360, 480).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Lets the generate request go out and, when answered, be handled on the main thread.
        idle()
    }

    @Test
    fun composeGuidesLocksZoomsAndRecommendsTheFilter() {
        // The answer names the sub area to frame, a focal length, the filter, the reason text and
        // the word to highlight.
        answers["business.aiCamera.generate"] = "ok" to JSONObject().put("composition_id", "c1").put("task_id", "t1")
            .put("exif_focal_length", "52").put("sub_area_rect_norm", JSONObject().put("x", 0.25).put("y", 0.25).put("w", 0.5).put("h", 0.5))
            .put("filter_name", "160C").put("composition_reason", "Move left a bit").put("highlight_texts", JSONArray().put("left")).toString()
        val page = openPage()
        assertTrue(page.cameraReady)
        composeUntilGenerateAnswered(page)
        // Both generate and metadata go to Dart during the compose.
        assertTrue("business.aiCamera.generate" in dartCalls)
        assertTrue("business.aiCamera.metadata" in dartCalls)
        assertEquals(ComposePhase.GUIDING, page.uiState.composePhase)
        // Waits for the analysis executor to finish readying the tracker after GUIDING starts.
        page.analysisExecutor.submit {}.get(10, TimeUnit.SECONDS)

        // The tracker reports the subject steady at the guide's centre (no OpenCV frames here).
        repeat(5) {
            // Five reports, 33 ms apart, put the subject at the guide's centre with all 20 matches
            // as inliers, which is what locking needs.
            page.workQueue.host(AlignmentResult(PointF(0.5f, 0.5f), reason = "ok", matches = 20, inliers = 20, ratio = 0.9), SystemClock.uptimeMillis())
            idle(33)
        }
        // Locked, then the zoom (ZOOMING, ZoomFrameCallback) runs frame by frame to the composed focal length.
        idle(1000)
        assertEquals(ComposePhase.FINISHED, page.uiState.composePhase)
        // The answer's 52 is twice the 26 mm in the metadata; the test only requires that the zoom
        // passed 1.5x.
        assertTrue(page.currentZoom > 1.5f)
        // filter_name "160C" becomes the filter code "f_160c".
        assertEquals("f_160c", page.uiState.selectedFilterCode)
        val prompt = (page.uiState.actionPresentation as PromptAction).presentation
        assertEquals(PromptPhase.FINISHED, prompt.phase)
        // The highlight text "left" is shown as the accented part of the first prompt line.
        assertEquals("left", prompt.lines[0].single { it.emphasis == Emphasis.ACCENT }.text)
    }

    @Test
    fun generateFailuresShowTheirErrorDialog() {
        val page = openPage()
        // Each error code maps to the dialog title and button text the page must show.
        val expected = listOf(
            Triple("network_unreachable", "No Internet Connection", "Got it"),
            Triple("content_violation", "Content Warning", "Got it"),
            Triple("subject_not_detected", "No Subject Detected", "Find a Subject"),
            Triple("invalid_response", "Oops, Analysis Failed", "Try Again Later"),
            Triple("composition_not_allowed", "You've Reached Today's Limit", "Maybe Later"),
        )
        // Every code runs on the same page, so each compose also checks that the previous dialog
        // left no state behind.
        for ((code, title, button) in expected) {
            // A non-"ok" code makes the reply unsuccessful.
            answers["business.aiCamera.generate"] = code to "{}"
            composeUntilGenerateAnswered(page)
            // The newest ErrorDialogView in the overlay is the one for this code.
            val dialog = (0 until page.overlayContainer.childCount).map { page.overlayContainer.getChildAt(it) }.last { it is ErrorDialogView }
            assertTrue("$code -> ${texts(dialog)}", title in texts(dialog))
            // A failed generate puts the compose back to IDLE.
            assertEquals(ComposePhase.IDLE, page.uiState.composePhase)
            // The user's tap on the dialog's button takes it away.
            views(dialog).single { (it as? TextView)?.text == button }.performClick()
            // Lets the dialog's dismissal finish so that it leaves the overlay.
            idle(250)
            assertNull(dialog.parent)
        }
        // Dart never answers: after the 40 s timeout the dialog says no network.
        answers.remove("business.aiCamera.generate")
        composeUntilGenerateAnswered(page)
        // Advances half a second past the 40 s timeout.
        idle(40_500)
        val dialog = (0 until page.overlayContainer.childCount).map { page.overlayContainer.getChildAt(it) }.last { it is ErrorDialogView }
        assertTrue("No Internet Connection" in texts(dialog))
    }
}
