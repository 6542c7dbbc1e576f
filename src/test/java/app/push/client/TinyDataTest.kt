/*
 * Checks how PushClientManager holds UploadDataItem entries in its pending list until the push
 * client is started, and how PushStart.start sends them once the system push package is installed.
 * The manager from getInstance is shared with app start, so the first test clears its list and
 * nulls primary to get back to the state before start. The pending list keeps at most 100 items,
 * dropping the oldest, ignores a duplicate and rejects an item with no category.
 */
package app.push.client

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.device.UploadDataItem
import com.xiaomi.push.service.Y
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TinyDataTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun item(n: Int) = UploadDataItem().apply { channel = "ch"; category = "perf"; id = "item$n" }

    @Test
    fun itemsWaitUntilTheClientIsStartedThenGoOutAsTheTinyDataIntent() {
        val pcm = PushClientManager.getInstance()
        assertSame(app, pcm.primary) // App.onCreate started it
        // Clearing drops anything queued during app start.
        @Suppress("UNCHECKED_CAST") val pending = pcm.quaternary as ArrayList<UploadDataItem>
        pending.clear()
        // With primary null the manager counts as not started, so upload queues the item.
        pcm.primary = null // as before the start

        val first = item(0)
        // upload returns true when the item is accepted into the list.
        assertTrue(pcm.upload(first))
        assertEquals(listOf(first), pending)

        // a phone without the system push service: the start hands the item on, and it comes back to wait
        PushStart.start(app)
        (pcm.tertiary as Y).executor.submit {}.get()
        assertEquals(listOf(first), pending)

        // the system push service is there: the start sends what waited
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.xiaomi.xmsf"; versionCode = 108
            applicationInfo = ApplicationInfo().apply { packageName = "com.xiaomi.xmsf" }
        })
        PushStart.start(app)
        // This start empties the list without any wait on the executor.
        assertTrue(pending.isEmpty())
        val clientApp = PushServiceClient.getInstance(app).context as Application
        val sent = shadowOf(clientApp).nextStartedService
        // The item leaves as one started-service intent addressed to the system push package, with
        // a non-empty payload.
        assertEquals("com.xiaomi.mipush.SEND_TINYDATA", sent.action)
        assertEquals("com.xiaomi.xmsf", sent.component!!.packageName)
        assertTrue(sent.getByteArrayExtra("mipush_payload")!!.isNotEmpty())
    }

    @Test
    fun pendingListKeepsTheLatestHundredWithoutDuplicatesAndRejectsItemsWithoutCategory() {
        val pcm = PushClientManager(0)
        // Items 0 to 100 are 101 uploads; each is accepted, and item0 is dropped to keep the list
        // at 100.
        for (n in 0..100) assertTrue(pcm.upload(item(n)))
        // Uploading item100 again adds no duplicate and drops nothing more, so item1 stays first.
        pcm.upload(item(100))
        @Suppress("UNCHECKED_CAST") val pending = pcm.quaternary as ArrayList<UploadDataItem>
        assertEquals(100, pending.size)
        assertEquals(item(1), pending[0])
        // An item without a category is refused with false and leaves the list as it was.
        assertFalse(pcm.upload(UploadDataItem().apply { channel = "ch" }))
        assertArrayEquals(arrayOf(item(1)), pending.take(1).toTypedArray())
    }
}
