/*
 * Sends Dart's registerApp method call through MainActivity's engine on the Fluwx plugin channel.
 * It checks that the plugin stores a WeChat API object on StreamUtils and replies with the
 * registration result.
 */
package push.security

import android.os.Looper
import com.jarvan.fluwx.FluwxPlugin
import com.tutuai.app.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeChatApiTest {
    @Test
    fun registerAppFromDartSetsTheWeChatApi() {
        // Cleared first so the assertion below can only pass if this registration set it.
        StreamUtils.wxApi = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = activity.flutterEngine!!.dartExecutor.dartMessenger
        // Starts as "none" so a missing reply cannot be confused with a null or false result.
        var reply: Any? = "none"
        // Encodes the call with the standard method codec, as Dart's method channel would, with
        // the app id as the only argument.
        val call = StandardMethodCodec.INSTANCE.encodeMethodCall(MethodCall("registerApp", mapOf("appId" to "wx123")))
        // The reply is a success or error envelope; decodeEnvelope returns the success value and
        // throws on an error.
        dart.send(FluwxPlugin.CHANNEL, call) { reply = StandardMethodCodec.INSTANCE.decodeEnvelope(it!!) }
        // The plugin answers through the main looper, so idling delivers the reply before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(StreamUtils.wxApi)
        // WeChat is not installed here, so the registration reports false.
        assertEquals(false, reply)
    }
}
