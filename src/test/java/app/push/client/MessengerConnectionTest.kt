/*
 * Checks PushServiceClient's queueing around a bind: messages sent before the service connects
 * wait in pendingMessages while binding is true, are sent in send order once the bound Messenger
 * exists, and later messages go straight out. The static instance is cleared first so getInstance
 * builds a fresh client that binds to the fake XMPushService binder.
 */
package app.push.client

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.xiaomi.push.service.XMPushService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MessengerConnectionTest {
    @Test
    fun messagesQueuedBeforeBindingAreSentOnceBound() {
        val app = RuntimeEnvironment.getApplication()
        ReflectionHelpers.setStaticField(PushServiceClient::class.java, "instance", null)
        val received = mutableListOf<Int>()
        // The fake service records each message's what on the main looper, so nothing is seen
        // until the looper idles.
        val service = Messenger(Handler(Looper.getMainLooper()) { received.add(it.what); true })
        val component = ComponentName(app, XMPushService::class.java)
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        // Robolectric returns this binder when the client binds to the XMPushService component.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.binder)

        val client = PushServiceClient.getInstance(app)
        client.sendMessage(Message.obtain(null, 1))
        client.sendMessage(Message.obtain(null, 2))
        assertTrue(client.binding)
        // Both messages are still held because the bind completes only when the main looper runs.
        assertEquals(2, client.pendingMessages.size)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 2), received)
        assertTrue(client.pendingMessages.isEmpty())

        // Once bound, a message goes straight out.
        client.sendMessage(Message.obtain(null, 3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 2, 3), received)
    }
}
