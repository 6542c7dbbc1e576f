/*
 * Checks CallbackDispatcher in two roles. In the first it wraps a NativeBridgeApi as the pigeon
 * invokeNative host: a Dart request is routed by its "capability.action" name to a registered
 * handler, and a wrong version, a missing name or a thrown exception comes back as a coded failure
 * response. In the second it is built from a selection and a request and hands the selected media
 * to a FileTask's callback. Api is a shared singleton whose handlers map each test fills before
 * sending.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import com.tutuai.app.MainActivity
import files.FileOwner
import files.FileTask
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import nativebridge.NativeBridgeApi
import nativebridge.NativeBridgeHostApi
import nativebridge.NativeBridgeRequest
import nativebridge.NativeBridgeResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import refs.ValueRef
import tracks.SelectionGroup
import tracks.SelectionItem
import tracks.SelectionRequest
import tracks.SelectionResult

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    private object Api : NativeBridgeApi {
        override val handlers =
            LinkedHashMap<String, (NativeBridgeRequest, (Result<NativeBridgeResponse>) -> Unit) -> Unit>()

        /**
         * Both parts are trimmed, so a capability of " native.test" and an action of "echo " still
         * give the key "native.test.echo".
         */
        override fun qualifiedName(capability: String, action: String) = "${capability.trim()}.${action.trim()}"
    }

    /** Sends [request] from the Dart end of the engine's messenger and returns the decoded reply. */
    private fun call(dart: BinaryMessenger, request: NativeBridgeRequest): Any? {
        val channel = BasicMessageChannel<Any?>(
            dart, "dev.flutter.pigeon.native_bridge_plugin.NativeBridgeHostApi.invokeNative", NativeBridgeHostApi.codec,
        )
        // call never idles the looper, so the asserted replies show the dispatcher answers while
        // send is still running.
        var answer: Any? = "no reply"
        channel.send(listOf(request)) { answer = it }
        return answer
    }

    private fun request(action: String, version: Long = 1L) =
        NativeBridgeRequest("r1", "s1", version, "native.test", action, "{}")

    @Test
    fun dartCallReachesHandlerAndErrorsComeBackCoded() {
        val executor = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!.dartExecutor
        NativeBridgeHostApi.setUp(executor, CallbackDispatcher(Api, 0))
        Api.handlers["native.test.echo"] = { req, cb ->
            cb(Result.success(NativeBridgeResponse(req.requestId, true, "ok", null, req.payloadJson)))
        }
        Api.handlers["native.test.boom"] = { _, _ -> throw IllegalStateException("boom") }
        val dart = executor.dartMessenger

        assertEquals(listOf(NativeBridgeResponse("r1", true, "ok", null, "{}")), call(dart, request("echo")))
        // echo is registered, yet version 2 is rejected: the version check runs before the handler
        // lookup.
        assertEquals(
            listOf(NativeBridgeResponse("r1", false, "unsupported_protocol", "Unsupported protocol version: 2", null)),
            call(dart, request("echo", 2L)),
        )
        assertEquals(
            listOf(NativeBridgeResponse("r1", false, "capability_not_found", "No native capability registered for native.test.nope", null)),
            call(dart, request("nope")),
        )
        // A handler that throws does not reach Dart as an exception; its message becomes a
        // native_handler_error response.
        assertEquals(
            listOf(NativeBridgeResponse("r1", false, "native_handler_error", "boom", null)),
            call(dart, request("boom")),
        )
    }

    @Test
    fun theSelectedMediaReachesTheFileTasksCallback() {
        var handed: Any? = null
        val selection = ValueRef(SelectionResult(listOf(SelectionGroup(listOf(SelectionItem("m1"))))))
        val task = FileTask(FileOwner(Handler(Looper.getMainLooper())), { media: Any? -> handed = media }, null)
        // handed is checked only after the main looper idles, the looper whose Handler the
        // FileOwner wraps.
        CallbackDispatcher(selection, SelectionRequest()).invoke(task)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("m1", handed)
    }
}
