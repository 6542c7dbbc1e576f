/*
 * Drives the native bridge the way Dart does: it encodes NativeBridgeRequest values onto the
 * Pigeon invokeNative channel of a real MainActivity engine and decodes the single
 * NativeBridgeResponse from the reply. Open, status and close work on a session id that is tracked
 * in the static NativePageHost, and replies carry their data as JSON strings. Native-to-Dart
 * traffic is checked by installing handlers on the engine's messenger for the Flutter API
 * channels. Every reply is posted to the main looper, so each exchange must be followed by idling
 * it before the answer is read.
 */
package nativebridge

import android.Manifest
import android.os.Looper
import app.log.NativePageHost
import com.tutuai.app.MainActivity
import io.flutter.plugin.common.BasicMessageChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The native bridge as Dart reaches it.
 * Dart's pigeon call NativeBridgeHostApi.invokeNative goes through MainActivity's engine.
 */
@RunWith(RobolectricTestRunner::class)
class NativeBridgePluginTest {
    /**
     * The single host channel; the action inside the request, not the channel name, decides what
     * happens.
     */
    private val hostChannel = "dev.flutter.pigeon.native_bridge_plugin.NativeBridgeHostApi.invokeNative"
    /**
     * Prefix of the Dart-side channels; the method name is appended, as in onNativeEvent and
     * invokeFlutter.
     */
    private val flutterApi = "dev.flutter.pigeon.native_bridge_plugin.NativeBridgeFlutterApi."

    private var controller: ActivityController<MainActivity>? = null

    // The page host is static: each test ends its activity as the app does, so the next test's
    // open builds a host on its own activity instead of reusing the previous test's.
    @After fun end() { controller?.pause()?.stop()?.destroy() }

    // A returning user (onboarding seen): OnboardingView re-posts its scroll until the pager is laid
    // out, and the paused looper's idle() never reaches that frame, so it would spin forever.
    private fun start() = RuntimeEnvironment.getApplication().getSharedPreferences("xt_ai_camera_prefs", 0).edit()
        .putBoolean("onboarding_seen_v1", true).commit()
        .let { Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it } }

    /**
     * The request id is "r-" plus the action, the version field is 1, and the payload is sent as a
     * JSON string or null. Idling the main looper delivers the posted reply; if none came, answer
     * stays null and the cast throws.
     */
    private fun call(activity: MainActivity, session: String, action: String, payload: JSONObject?, capability: String = "native.page"): NativeBridgeResponse {
        val dart = activity.flutterEngine!!.dartExecutor.dartMessenger
        var answer: Any? = null
        BasicMessageChannel<Any?>(dart, hostChannel, NativeBridgeHostApi.codec)
            .send(listOf(NativeBridgeRequest("r-$action", session, 1L, capability, action, payload?.toString()))) { answer = it }
        shadowOf(Looper.getMainLooper()).idle()
        // A Pigeon reply is a list whose first element is the result.
        return (answer as List<*>)[0] as NativeBridgeResponse
    }

    @Test
    fun openAnswersOpenedAndShowsThePageOverFlutter() {
        val activity = start().get()
        // The page name goes in the payload; the reply's code and message are used as the failure
        // text so a refusal explains itself.
        val reply = call(activity, "s1", "open", JSONObject().put("page", "aiCamera"))
        assertTrue("${reply.code}: ${reply.message}", reply.success)
        val data = JSONObject(reply.dataJson!!)
        assertTrue(data.getBoolean("opened"))
        assertEquals("android", data.getString("platform"))
        assertEquals("aiCamera", data.getString("page"))
        // Opening registers the session under its id in the current host's page map.
        assertNotNull(NativePageHost.currentHost?.get()?.pages?.get("s1"))
    }

    @Test
    fun openWithoutPageIsMissingPage() {
        // A payload without a page key is refused with missing_page rather than opening anything.
        val reply = call(start().get(), "s2", "open", JSONObject())
        assertFalse(reply.success)
        assertEquals("missing_page", reply.code)
    }

    @Test
    fun blankCapabilityIsNotFound() {
        // A capability of only a space counts as blank and is not found, before the action is
        // looked at.
        assertEquals("capability_not_found", call(start().get(), "s8", "open", null, " ").code)
    }

    @Test
    fun closeAnswersClosedAndStatusForgetsTheSession() {
        val activity = start().get()
        call(activity, "s3", "open", JSONObject().put("page", "aiCamera"))
        // While the page is open, status reports it exists, is visible on the native side and has
        // no handoff.
        val status = JSONObject(call(activity, "s3", "status", null).dataJson!!)
        assertTrue(status.getBoolean("exists"))
        assertEquals("native_visible", status.getString("presentation"))
        assertTrue(status.isNull("handoffId"))
        // After close, status for the same session reports it no longer exists.
        assertTrue(JSONObject(call(activity, "s3", "close", null).dataJson!!).getBoolean("closed"))
        assertFalse(JSONObject(call(activity, "s3", "status", null).dataJson!!).getBoolean("exists"))
    }

    @Test
    fun presentationChangeForUnknownHandoffIsStale() {
        val activity = start().get()
        call(activity, "s4", "open", JSONObject().put("page", "aiCamera"))
        // The session is open but no handoff was ever issued, so a phase change naming h-x is
        // rejected as stale.
        val reply = call(activity, "s4", "flutterPresentationChanged", JSONObject().put("handoffId", "h-x").put("phase", "presented"))
        assertEquals("stale_handoff", reply.code)
    }

    @Test
    fun sessionStateEventsReachDart() {
        val activity = start().get()
        val events = mutableListOf<String>()
        // Stands in for Dart's event handler: decodes the first argument, keeps the state of every
        // session.stateChanged event, and replies with an empty list so the native send completes.
        activity.flutterEngine!!.dartExecutor.dartMessenger.setMessageHandler(flutterApi + "onNativeEvent") { message, reply ->
            val event = (NativeBridgeHostApi.codec.decodeMessage(message) as List<*>)[0] as NativeBridgeEvent
            if (event.name == "session.stateChanged") events += JSONObject(event.payloadJson!!).getString("state")
            reply.reply(NativeBridgeHostApi.codec.encodeMessage(emptyList<Any?>()))
        }
        call(activity, "s5", "open", JSONObject().put("page", "aiCamera"))
        // Only the first two states are checked; opening may go on to report more.
        assertEquals(listOf("created", "opening"), events.take(2))
    }

    @Test
    fun requestToDartCompletesWithDartsReplyOrTimesOut() {
        val activity = start().get()
        // Replies only to the action answer; a request with any other action never gets a reply.
        activity.flutterEngine!!.dartExecutor.dartMessenger.setMessageHandler(flutterApi + "invokeFlutter") { message, reply ->
            val request = (NativeBridgeHostApi.codec.decodeMessage(message) as List<*>)[0] as NativeBridgeRequest
            if (request.action == "answer") reply.reply(NativeBridgeHostApi.codec.encodeMessage(
                listOf(NativeBridgeResponse(request.requestId, true, "ok", null, "{\"v\":1}"))))
        }
        var answered: Result<NativeBridgeResponse>? = null
        // Arguments are session, capability, action, payload JSON and a timeout of 5000 ms. The
        // callback gets a Result that is a success built from Dart's response.
        RequestTracker.send("s6", "business.test", "answer", "{}", 5000L) { answered = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("{\"v\":1}", answered!!.getOrThrow().dataJson)
        var timedOut: Result<NativeBridgeResponse>? = null
        // This request is never answered, and idling for 200 ms passes its 100 ms timeout, so the
        // Result fails.
        RequestTracker.send("s6", "business.test", "silent", "{}", 100L) { timedOut = it }
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        // The failure is a CodedException whose code tells a timeout apart from other errors.
        assertEquals("timeout", (timedOut!!.exceptionOrNull() as CodedException).code)
    }

    @Test
    fun cameraPermissionResultReachesThePage() {
        val controller = start()
        val activity = controller.get()
        // Robolectric keeps granted permissions across tests: this one starts from a user who hasn't granted it.
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA)
        call(activity, "s7", "open", JSONObject().put("page", "aiCamera"))
        // The page object is reached through the static host's map for session s7.
        val page = NativePageHost.currentHost!!.get()!!.pages["s7"]!!.page!!
        page.requestCameraPermission()
        // Requesting permission leaves a one-shot handler on NativeBridgePlugin2 until the
        // activity's result arrives.
        assertNotNull(NativeBridgePlugin2.permissionResultHandler)
        // -1 is the platform's denied result for the only permission asked; the result goes
        // through the activity as the system would deliver it.
        activity.onRequestPermissionsResult(67, arrayOf(Manifest.permission.CAMERA), intArrayOf(-1))
        // The page handled its request: the one-shot handler is cleared.
        assertEquals(null, NativeBridgePlugin2.permissionResultHandler)
    }
}
