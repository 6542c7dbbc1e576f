/*
 * Runs measurement tasks against UploadDatabase instances built from one shared
 * AppMeasurementComponent and a stub AppInstanceIdClient, checking how user properties, batch
 * lists and trigger URIs reach their receivers, and how CallbackTask routes upload results and
 * keeps wake counts in shared preferences. A null client stands for a database with no service
 * connection, and every task still calls back with an empty value. The component is a class field,
 * so its logger and upload stats hold whatever was written last.
 */
package app.measurement

import android.content.Context
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.internal.measurement.zzcu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class MeasurementTasksTest {
    private val component = AppMeasurementComponent(EventTable(), RemoteBundler())

    /**
     * The stub returns the same list from the current and legacy fetch and ignores every argument,
     * so the test holds whichever fetch the task uses.
     */
    private fun client(props: List<BatchUploadResult>) = object : AppInstanceIdClient {
        override fun fetchUserProperties(origin: String?, prefix: String?, internal: Boolean, batch: UploadBatch?) = props
        override fun fetchUserPropertiesLegacy(appId: String?, origin: String?, prefix: String?, internal: Boolean) = props
    }

    @Test
    fun userPropertiesBecomeABundleForTheReceiver() {
        // Each property becomes one bundle entry typed by its first non-null value, string before
        // long before double: "l" has both 7L and 1.5 and reads back as the long; "none" has no
        // value and is left out.
        val db = UploadDatabase(component, client(listOf(
            BatchUploadResult("s", "text", 5L, null),
            BatchUploadResult("l", null, 7L, 1.5),
            BatchUploadResult("d", null, null, 2.5),
            BatchUploadResult("none", null, null, null))))
        var got: Bundle? = null
        MeasurementTask(db, "app", "", UploadBatch(), false, zzcu { got = it }).run()
        assertEquals("text", got!!.getString("s"))
        assertEquals(7L, got!!.getLong("l"))
        assertEquals(2.5, got!!.getDouble("d"), 0.0)
        assertEquals(false, got!!.containsKey("none"))
        // The run releases the database exactly once.
        assertEquals(1, db.releases)

        // Not connected: an empty bundle still reaches the receiver and a warning is logged.
        MeasurementTask(UploadDatabase(component, null), "app", "", UploadBatch(), false, zzcu { got = it }).run()
        assertEquals(0, got!!.size())
        assertEquals("Failed to get user properties; not connected to service", component.eventTable.logger.lastMessage)
    }

    @Test
    fun callbacksFillTheirReferences() {
        val holder = AtomicReference<Any?>()
        // This constructor form fills an AtomicReference instead of calling a receiver; without a
        // connection the reference gets an empty list, not null.
        MeasurementTask(UploadDatabase(component, null), holder, "app", "", UploadBatch(), false).run()
        assertEquals(emptyList<Any>(), holder.get())

        val batches = UploadBatchList(listOf("a", "b"))
        // The batches callback stores the same list instance and records its size, 2, in the
        // component's upload stats.
        UploadBatchesCallback(UploadDatabase(component, null), holder).f1(batches)
        assertSame(batches, holder.get())
        assertEquals(2, component.eventTable.uploadStats.lastCount)

        val uris = listOf("content://x")
        TriggerUrisCallback(UploadDatabase(component, null), holder).zze(uris)
        assertSame(uris, holder.get())
    }

    @Test
    fun uploadResultGoesToItsListenerAndWakeCountsAreStored() {
        var status = -1
        var body: ByteArray? = null
        // The listener also asserts that no exception comes with the result.
        val task = UploadTask(UploadStatusListener { code, e, b -> status = code; body = b; assertNull(e) })
        CallbackTask(task, 204, null, byteArrayOf(1, 2), null).run()
        assertEquals(204, status)
        assertEquals(2, body!!.size)

        val context = RuntimeEnvironment.getApplication() as Context
        // With the context constructor, status 1 counts a success and appends "m1;" to the success
        // ids, while status 0 only appends "m2;" to the not-sure ids and leaves success_count at
        // 1.
        CallbackTask(context, 1, "pkg", "m1", 3).run()
        CallbackTask(context, 0, "pkg", "m2", 3).run()
        val prefs = context.getSharedPreferences("passthrough_wake", 0)
        assertEquals(1, prefs.getInt("success_count", 0))
        assertEquals("m1;", prefs.getString("success_msg_ids", ""))
        assertEquals("m2;", prefs.getString("not_sure_msg_ids", ""))
        // Status -1 flushes the store.
        CallbackTask(context, -1, "pkg", "m3", 3).run()
        assertEquals(0, prefs.getAll().size)
    }
}
