/*
 * Calls the splash ad plugin's methods through MainActivity's engine the way Dart does, and
 * records both the method results and the progress events the plugin sends back on the same
 * channel. Each test gets a fresh activity, because JUnit creates a new test instance per test
 * method. The plugin answers asynchronously on the main looper, so results are read after idling
 * it. A pending show blocks a second one, and each show answers once.
 */
package tencent.splash

import android.os.Looper
import com.tutuai.app.MainActivity
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The splash ad plugin's `show` as Dart calls it through MainActivity's engine. The GDT stand-in is an
 * offline network: it starts, then reports no ad (code 5004).
 */
@RunWith(RobolectricTestRunner::class)
class SplashAdPluginTest {
    private val channelName = "tutuai/tencent_splash_ad"
    /**
     * Built as fields, so each test runs against its own engine and plugin state.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = activity.flutterEngine!!.dartExecutor.dartMessenger
    private val channel = MethodChannel(dart, channelName, StandardMethodCodec.INSTANCE)
    /**
     * Progress events that native code sends on the plugin channel as onEvent calls, in arrival
     * order.
     */
    private val events = mutableListOf<String>()

    init {
        // Dart's catch-all: every call native code makes into Dart, on any channel.
        activity.flutterEngine!!.dartExecutor.setDartSide { name, message, reply ->
            val call = StandardMethodCodec.INSTANCE.decodeMethodCall(message)
            // Only onEvent calls on this channel are recorded. Every call, on any channel, is
            // answered with a null success so native senders are never left waiting.
            if (name == channelName && call.method == "onEvent") events.add(call.arguments as String)
            reply.reply(StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(null))
        }
    }

    /** Sends one Dart call; the list gets every answer (success value, "error:code", or "notImplemented"). */
    private fun call(method: String, args: Map<String, String>?, answers: MutableList<Any?>) =
        channel.invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(value: Any?) { answers.add(value) }
            override fun error(code: String, message: String?, details: Any?) { answers.add("error:$code") }
            override fun notImplemented() { answers.add("notImplemented") }
        })

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showOnOfflineNetworkFailsOnceWithTheNoAdCodeAndReportsProgress() {
        val answers = mutableListOf<Any?>()
        call("show", mapOf("appId" to "app1", "placementId" to "p1"), answers)
        idle()
        // The failure comes back as a success value with code 5004 and its reason, not as a
        // channel error.
        assertEquals(listOf<Any?>("ad_failed:5004:no ad fill"), answers)
        // Events end with a varying elapsed time, which is cut off so the names can be compared
        // exactly.
        val names = events.map { it.substringBefore(" elapsed_ms=") }
        assertEquals(listOf("initializing", "init_registered", "initialized", "loading", "finished reason=ad_failed:5004:no ad fill"), names)
        // Forty more seconds of looper time let any later timers fire; the count stays 1, so no
        // timeout or late callback answers a second time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(40))
        assertEquals(1, answers.size)
    }

    @Test
    fun showWithoutAppIdIsUnavailable() {
        val answers = mutableListOf<Any?>()
        // Without appId, show answers unavailable and sends no progress events at all.
        call("show", mapOf("placementId" to "p1"), answers)
        idle()
        assertEquals(listOf<Any?>("unavailable"), answers)
        assertTrue(events.isEmpty())
    }

    @Test
    fun secondShowWhileOneIsPendingIsUnavailableAndTheFirstStillAnswers() {
        val first = mutableListOf<Any?>()
        val second = mutableListOf<Any?>()
        call("show", mapOf("appId" to "app1", "placementId" to "p1"), first)
        // The second show is refused synchronously, before any idling, while the first is still
        // pending.
        call("show", mapOf("appId" to "app1", "placementId" to "p1"), second)
        assertEquals(listOf<Any?>("unavailable"), second)
        idle()
        // The refusal does not cancel the first show, which still gets its own single answer.
        assertEquals(listOf<Any?>("ad_failed:5004:no ad fill"), first)
    }

    @Test
    fun otherMethodsAreNotImplemented() {
        val answers = mutableListOf<Any?>()
        // Any method other than show goes to notImplemented.
        call("hide", null, answers)
        idle()
        assertEquals(listOf<Any?>("notImplemented"), answers)
    }
}
