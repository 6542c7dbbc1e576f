/*
 * Checks that app start-up wires FileLogger to StartServices' settings and that log lines reach a
 * file under the app's external Logs directory. A line goes to logcat at once and to disk only
 * after a flush. The flush runs either after the main looper passes FLUSH_DELAY_MILLIS or as soon
 * as FLUSH_THRESHOLD lines are buffered, and the write itself happens on LogExecutor.
 */
package logging.file

import android.os.Environment
import android.os.Looper
import app.startup.StartServices
import com.tutuai.app.App
import concurrency.LogExecutor
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import logging.Logger
import app.logging.Logger as PushLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FileLoggerTest {
    /**
     * External files are only available while storage reports mounted, so without this the log
     * folder could not be created.
     */
    @Before
    fun mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    /**
     * Returns an empty list rather than null when the folder does not exist, so single() fails
     * with a clear count instead of a null error.
     */
    private fun logFiles(app: App): List<File> =
        File(app.getExternalFilesDir("Logs"), StartServices.LOG_FOLDER).listFiles()?.toList() ?: emptyList()

    private fun drainLogExecutor() {
        // Queues a marker task on the log executor and waits up to 5 seconds for it. The tests
        // rely on it running after the file write that the flush queued earlier.
        val done = CountDownLatch(1)
        LogExecutor.executor.execute { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun startUpConfiguresFileLoggingAndTheDelayedFlushWritesTheLine() {
        val app = RuntimeEnvironment.getApplication() as App
        // Start-up has already run through the test application, so these values show it
        // configured the logger with its threshold and this process's pid.
        assertEquals(StartServices.FLUSH_THRESHOLD, FileLogger.flushThreshold)
        assertEquals(android.os.Process.myPid(), FileLogger.processId)

        Logger.logInfo("PushTest", "token refreshed")

        assertTrue(ShadowLog.getLogsForTag("PushTest").any { it.msg == "token refreshed" })
        // Moves the paused main looper forward by the flush delay so the delayed flush fires and
        // hands its write to the executor.
        shadowOf(Looper.getMainLooper()).idleFor(StartServices.FLUSH_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        drainLogExecutor()
        val text = logFiles(app).single().readText()
        // Expects a millisecond timestamp, then the pid, a thread number, and the tag and message,
        // all on one line.
        assertTrue(text, Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d\.\d{3} ${FileLogger.processId} \d+ +PushTest token refreshed""").containsMatchIn(text))
    }

    @Test
    fun reachingTheThresholdFlushesWithoutWaiting() {
        val app = RuntimeEnvironment.getApplication() as App
        // PushLogger is a second logger type; exactly FLUSH_THRESHOLD lines through it must flush
        // without any looper time passing.
        repeat(StartServices.FLUSH_THRESHOLD) { PushLogger.w("Threshold", "line $it") }
        drainLogExecutor()
        val lines = logFiles(app).single().readLines()
        // Every line must be in the file, once each, not only the one that crossed the threshold.
        assertEquals(StartServices.FLUSH_THRESHOLD, lines.count { it.contains("Threshold line") })
    }
}
