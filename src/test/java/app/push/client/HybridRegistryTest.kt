/*
 * Seeds HybridRegistry.appInfos with a RegisterConfig for h1, then checks that a successful
 * register message stores the registration as JSON under hybrid_app_info_<appId> in
 * PushConfigProvider's preferences and builds a register command, that a failed one stores
 * nothing, and that unregister builds a command carrying the reason. Commands are read from
 * PushMessageHelper.lastCommand, so each check sees only the most recent command.
 */
package app.push.client

import app.device.RegisterMessage
import app.device.UnregisterMessage
import com.xiaomi.mipush.sdk.PushMessageHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HybridRegistryTest {
    @Test
    fun registerSavesTheKnownAppAndBuildsTheCommand() {
        val app = RuntimeEnvironment.getApplication()
        val config = RegisterConfig().apply { appId = "h1"; appToken = "t"; context = app }
        @Suppress("UNCHECKED_CAST")
        (HybridRegistry.appInfos as java.util.HashMap<Any, Any>)["h1"] = config
        HybridRegistry.register(app, RegisterMessage().apply { appId = "h1"; regId = "r1"; regSecret = "s1" })

        val saved = JSONObject(PushConfigProvider.getPreferences(PushConfigProvider.getInstance(app).context as android.content.Context).getString("hybrid_app_info_h1", null)!!)
        assertEquals("r1", saved.getString("regId"))
        // The saved record keeps the regId and is marked valid.
        assertTrue(saved.getBoolean("valid"))
        assertEquals("register", PushMessageHelper.lastCommand["command"])
        assertEquals(listOf("r1"), PushMessageHelper.lastCommand["commandArguments"])

        // A failed registration saves nothing, and an empty regId gives no argument list.
        HybridRegistry.register(app, RegisterMessage().apply { appId = "h2"; errorCode = 70000001; reason = "fail" })
        assertFalse(PushConfigProvider.getPreferences(PushConfigProvider.getInstance(app).context as android.content.Context).contains("hybrid_app_info_h2"))
        assertEquals(null, PushMessageHelper.lastCommand["commandArguments"])

        HybridRegistry.unregister(UnregisterMessage().apply { reason = "bye" })
        assertEquals("unregister", PushMessageHelper.lastCommand["command"])
        assertEquals("bye", PushMessageHelper.lastCommand["reason"])
    }
}
