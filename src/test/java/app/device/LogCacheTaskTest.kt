/*
 * Checks that a LogCacheTask queued on a TaskHost packs the log files of its time range into a zip
 * under files/.logcache, cut to the retention size it is given. The host's worker prepares queued
 * tasks after schedule, so the test polls logFile. A range in which no log file changed leaves
 * logFile null.
 */
package app.device

import java.io.File
import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LogCacheTaskTest {
    @Test
    fun queuedTaskPacksTheLogsOfItsPeriodIntoTheCache() {
        val app = RuntimeEnvironment.getApplication()
        // The log file is modified now, which falls between Date(0) and one minute ahead, the
        // range of the first task.
        File(app.filesDir, "MiPushLog").apply { mkdirs() }.resolve("log0.txt").writeText("0123456789")
        val host = TaskHost(0, null, null, false).apply { context = app }
        val task = LogCacheTask(host, 4, Date(0), Date(System.currentTimeMillis() + 60_000), "tag", "label", true)
        @Suppress("UNCHECKED_CAST")
        (host.pendingUploads as ConcurrentLinkedQueue<BaseTask>).add(task)
        // A delay of 0 lets the worker pick up the queued task at once.
        host.schedule(0L)
        // The worker prepares the task (zip in files/.logcache), then its enqueue queues the upload.
        val deadline = System.currentTimeMillis() + 5000
        // The poll ends after five seconds, and the non-null assertion that follows then fails the
        // test.
        while (task.logFile == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val zip = task.logFile!!
        assertEquals(File(app.filesDir, ".logcache"), zip.parentFile)
        ZipFile(zip).use { z ->
            // A retention of 4 keeps only the first 4 bytes of log text.
            assertEquals("0123", z.getInputStream(z.getEntry("log0.txt")).reader().readText())
        }

        // A period with no log changes builds nothing, and nothing is queued.
        val empty = LogCacheTask(TaskHost(0, null, null, false).apply { context = app }, 0, Date(0), Date(1), "t", "l", false)
        // Date(0) to Date(1) covers only the first millisecond of the epoch. The log written now
        // falls outside it, so prepare builds nothing.
        empty.prepare()
        assertNull(empty.logFile)
    }
}
