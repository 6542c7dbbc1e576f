/*
 * Drives the connection statistics path. After the main activity starts, a config update is
 * expected to turn monitoring on and register a StatsReceiver. ReconnectTask and DisconnectTask
 * then set a ChannelTask's connect state to 1 and 0. MonitorTask writes the last disconnect state,
 * an alarm count and an update time to the ChannelTask.PREFS preferences. PrefTimeSaver adds
 * itself to a TaskGroup that runAll runs, and it stores a time under the given key.
 */
package app.device

import android.content.Context
import app.receiver.StatsReceiver
import app.statsconfig.ConfigProvider
import com.tutuai.app.MainActivity
import com.xiaomi.push.service.Y
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectStatsTest {
    @Test
    fun configChangeTurnsConnectStatsOnAndTheTasksCount() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val app = RuntimeEnvironment.getApplication()
        // The start's listener turns stats on when the online config does.
        Y.c(app).update(mapOf(5 to true))
        assertTrue((MonitorHolder.monitor.monitoring as AtomicBoolean).get())
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is StatsReceiver })

        val monitor = ChannelTask(5)
        ReconnectTask(monitor, app, 1000L, 2).run()
        // connectState is cast because the check needs the AtomicInteger it holds.
        assertEquals(1, (monitor.connectState as AtomicInteger).get())
        DisconnectTask(monitor, app, 2000L, 3, 30, 7).run()
        assertEquals(0, (monitor.connectState as AtomicInteger).get())
        // The 7 given to DisconnectTask is read back as last_disconnect_state once MonitorTask has
        // run.
        MonitorTask(monitor, app, 1).run()
        val prefs = app.getSharedPreferences(ChannelTask.PREFS, Context.MODE_PRIVATE)
        assertEquals(7, prefs.getInt("last_disconnect_state", 0))
        assertEquals(1, prefs.getInt("alarm_count", 0))
        // The stored time is only compared with the 2000 passed to DisconnectTask, so any current
        // clock value passes.
        assertTrue(prefs.getLong("last_update_ts", 0) > 2000L)

        val group = TaskGroup()
        // The saver is not run here, only built with the group, so runAll is what writes saved_at.
        PrefTimeSaver(monitor, group, "saved_at")
        group.runAll()
        assertTrue(prefs.getLong("saved_at", 0) > 0)

        // A disabled wifi switch in a changed config reports instead of resetting the job.
        ConfigProvider.getInstance(app).info = KeyGenerator.getNetworkStatsInfo(app)
        Y.c(app).update(mapOf(1 to false))
        // The count under key 100886 is read from the ChannelTask singleton's prefs. That field is
        // cast to SharedPreferences because of its declared type.
        assertEquals(1, ChannelTask.getInstance(app).prefs.let { (it as android.content.SharedPreferences).getInt("100886", 0) })
    }
}
