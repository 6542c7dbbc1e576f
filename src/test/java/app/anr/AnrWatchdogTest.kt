/*
 * Checks that the ANR watchdog running with the application writes exactly one report, for this
 * app's not-responding entry. A shadow ActivityManager supplies the error list the watchdog polls;
 * the test fills it, then polls the report directory until a report appears or five seconds pass.
 */
package app.anr

import android.app.ActivityManager
import android.app.ActivityManager.ProcessErrorStateInfo
import com.tutuai.app.App
import instrument.CrashReport
import java.io.File
import app.crash.CrashGuard
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager

/** The device's list of processes in error state, which Robolectric's own shadow lacks. */
@Implements(ActivityManager::class)
class ErrorStateActivityManager : ShadowActivityManager() {
    @Implementation
    protected fun getProcessesInErrorState(): List<ProcessErrorStateInfo>? = errors

    companion object {
        /**
         * Volatile because the watchdog reads the list on its own executor thread while the test
         * thread writes it.
         */
        @Volatile
        @JvmField
        var errors: List<ProcessErrorStateInfo>? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ErrorStateActivityManager::class])
class AnrWatchdogTest {
    @Before
    fun forgetEarlierFailures() {
        // An earlier test's torn-down app may have made the shared watchdog fail once; the guard
        // would then keep it silent for the rest of the process.
        CrashGuard.trackedObjects.clear()
        AnrWatchdog.lastStackTrace = ""
    }

    @After
    fun clear() {
        // Resetting to null keeps this list from leaking into later tests in the same process.
        ErrorStateActivityManager.errors = null
    }

    private fun error(uid: Int, condition: Int, shortMsg: String) = ProcessErrorStateInfo().apply {
        this.uid = uid
        this.condition = condition
        this.shortMsg = shortMsg
    }

    /**
     * listFiles returns null when the directory is missing, so !! fails the test instead of
     * treating that as no reports.
     */
    private fun anrReports(): List<String> =
        CrashReport.reportDir().listFiles()!!.filter { it.name.startsWith("AnrReport") }.map(File::readText)

    @Test
    fun theTaskStartedAtStartUpSavesThisAppsAnrWithTheMainThreadStack() {
        // The cast makes the test fail at once unless Robolectric built the application as App.
        RuntimeEnvironment.getApplication() as App
        // Three entries: another uid's ANR, this uid's crash and this uid's ANR; only the last
        // should yield a report.
        ErrorStateActivityManager.errors = listOf(
            error(AnrWatchdog.appUid + 1, ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING, "other app"),
            error(AnrWatchdog.appUid, ActivityManager.ProcessErrorStateInfo.CRASHED, "crash"),
            error(AnrWatchdog.appUid, ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING, "Input dispatching timed out"),
        )

        // The watchdog checks every ANR_CHECK_INTERVAL_MILLIS on its own executor.
        val deadline = System.currentTimeMillis() + 5000
        while (anrReports().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)

        val reports = anrReports()
        assertTrue(reports.toString(), reports.size == 1)
        assertTrue(reports[0].contains("Input dispatching timed out"))
        // The saved main-thread stack holds this test's own frames, since Robolectric runs the
        // test on its main thread.
        assertTrue(reports[0].contains(AnrWatchdogTest::class.java.name))
    }
}
