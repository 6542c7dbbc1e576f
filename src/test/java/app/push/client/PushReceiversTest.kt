/*
 * Starts MainActivity so the push broadcast receivers get registered, then sends intents to see
 * what each receiver type does, and builds SettingsChangeObserver in several modes to see which
 * object each mode acts on. Receiver type 0 forwards messages, type 2 reacts to open-id changes
 * and type 3 to power disconnects; observer modes 0 to 3 act on the push client, a cursor adapter,
 * the push service and a FeatureChannel-backed object, and any other mode refreshes a view.
 * Several singletons and Build.BRAND are written by reflection, so that state stays set for later
 * tests in the same process.
 */
package app.push.client

import android.content.Intent
import android.database.MatrixCursor
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.auth.AuthUserState
import app.device.HwKaHolder
import app.device.MiuiRom
import channel.FeatureChannel
import com.tutuai.app.MainActivity
import com.xiaomi.mipush.sdk.PushMessageHandler
import com.xiaomi.push.service.J_2
import com.xiaomi.push.service.XMPushService
import com.xiaomi.push.service.r_2
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.view.i_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import ui.ViewBase
import widget.CursorListAdapter

@RunWith(RobolectricTestRunner::class)
class PushReceiversTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun startRegistersTheReceiversAndEachTypeReacts() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Starting the activity also sets MiuiRom.appContext to the application.
        assertSame(app, MiuiRom.appContext)
        val types = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
            .filterIsInstance<PushBroadcastReceiver>().map { it.type }.sorted()
        // Exactly one receiver of each type 0 to 3 is registered.
        assertEquals(listOf(0, 1, 2, 3), types)

        // Type 0 forwards a push message to the message handler.
        PushMessageHandler.received.clear()
        app.sendBroadcast(Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("k", "v"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("v", PushMessageHandler.received.single().getStringExtra("k"))

        // Type 2 marks the cached oaid stale only when the change is meant for this app.
        val oaid = AuthUserState.getInstance().oaid as J_2
        // A nonzero starting value makes a reset to 0 visible.
        oaid.a = 5L
        app.sendBroadcast(Intent(PushStart.ACTION_OPEN_ID_CHANGED).putExtra("openIdNotifyFlag", 1)
            .putExtra("openIdPackage", "other.app").putExtra("openIdType", "oaid"))
        shadowOf(Looper.getMainLooper()).idle()
        // Flag 1 naming other.app leaves the value at 5, while flag 0 with no package below sets
        // it to 0.
        assertEquals(5L, oaid.a)
        app.sendBroadcast(Intent(PushStart.ACTION_OPEN_ID_CHANGED).putExtra("openIdNotifyFlag", 0).putExtra("openIdType", "oaid"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0L, oaid.a)

        // Type 3 resets ping timing on power disconnect, on the speaker brand only.
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", "XiaoAiTongXue")
        val sent = com.xiaomi.push.service.b_2.b(app).sent
        sent.clear()
        // The receiver is called directly rather than through a broadcast, so no looper idling is
        // needed before checking what it sent.
        PushBroadcastReceiver(3).onReceive(app, Intent(Intent.ACTION_POWER_DISCONNECTED))
        assertEquals("com.xiaomi.push.timer", sent.single().action)
        // Exactly one intent goes out, with the timer action and the reset extra set to true.
        assertTrue(sent.single().getBooleanExtra("speaker_reset_ping_timing", false))
    }

    @Test
    fun settingsObserverModes() {
        val handler = Handler(Looper.getMainLooper())
        // Mode 0: once the device is provisioned the held request goes out and the observer stops.
        ReflectionHelpers.setStaticField(PushServiceClient::class.java, "instance", null)
        // Both singletons are cleared so getInstance registers a new observer on
        // DeviceSettings.URI while device_provisioned is 0.
        ReflectionHelpers.setStaticField(settings.DeviceSettings::class.java, "instance", null)
        Settings.Global.putInt(app.contentResolver, "device_provisioned", 0)
        val client = PushServiceClient.getInstance(app)
        val observer = shadowOf(app.contentResolver).getContentObservers(settings.DeviceSettings.URI).single()
        client.sendRequest(client.createServiceIntent().setAction("push.request"))
        // While the device is unprovisioned, the request is held instead of started.
        assertNotNull(client.pendingRequest)
        Settings.Global.putInt(app.contentResolver, "device_provisioned", 1)
        observer.onChange(false)
        assertEquals(1, client.settingState)
        assertNull(client.pendingRequest)
        assertTrue(client.lastRequestTime > 0)
        assertEquals("push.request", shadowOf(app).nextStartedService.action)
        // On the change the client sets its setting state to 1, starts the held request, records a
        // send time and unregisters its observer.
        assertTrue(shadowOf(app.contentResolver).getContentObservers(settings.DeviceSettings.URI).isEmpty())

        // Mode 1: the adapter requeries its open cursor.
        val adapter = CursorListAdapter().apply { cursor = MatrixCursor(arrayOf("a")); autoRequery = true }
        SettingsChangeObserver(adapter).onChange(false)
        // The adapter has an open cursor and autoRequery set; after the change it reports valid
        // data.
        assertTrue(adapter.dataValid)

        // Mode 2: super power mode reaches the keep-alive manager and the service gets its job.
        val service = XMPushService().apply { superPowerMode = true }
        SettingsChangeObserver(service, handler, 2).onChange(false)
        // The service's superPowerMode reaches the shared keep-alive manager, and exactly one job,
        // of type r_2, is queued on the service.
        assertTrue(HwKaHolder.manager.superPowerMode.get())
        assertTrue(service.jobs.single() is r_2)

        // Mode 3: an animation scale of 0 sets the "animations disabled" accessibility bit.
        val jni = FlutterJNI()
        val bridge = i_2(FeatureChannel(jni), app.contentResolver)
        Settings.Global.putFloat(app.contentResolver, "transition_animation_scale", 0f)
        SettingsChangeObserver(bridge, handler, 3).onChange(false)
        // Masking with 4 isolates that one feature bit, so other bits do not affect the check.
        assertEquals(4, jni.accessibilityFeatures and 4)

        // Other modes refresh a view that has a callback.
        val view = ViewBase().apply { callback = Any() }
        SettingsChangeObserver(view, handler, 5).onChange(false)
        assertEquals(1, view.refreshCount)
    }
}
