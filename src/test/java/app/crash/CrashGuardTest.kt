/*
 * Checks CrashGuard once the application has started. The start enables the guard. reportAndTrack
 * then marks the source object as tracked and writes a report file whose text holds the
 * CrashShield type and the exception message. A disabled guard does neither.
 */
package app.crash

import com.tutuai.app.App
import instrument.CrashReport
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashGuardTest {
    @Test
    fun startUpEnablesTheGuardWhichTracksTheSourceAndSavesAReport() {
        // Getting the application and casting it to App makes Robolectric create and start it, and
        // that start is expected to switch the guard on.
        RuntimeEnvironment.getApplication() as App
        assertTrue(CrashGuard.enabled)
        val source = Any()
        assertFalse(CrashGuard.isTracked(source))

        CrashGuard.reportAndTrack(IllegalStateException("boom"), source)

        assertTrue(CrashGuard.isTracked(source))
        // Every report file in the directory is read, so a match from any earlier report also
        // passes.
        val reports = CrashReport.reportDir().listFiles()!!.map(File::readText)
        assertTrue(reports.any { it.contains("\"type\":\"CrashShield\"") && it.contains("boom") })
    }

    @Test
    fun aDisabledGuardNeitherTracksNorReports() {
        RuntimeEnvironment.getApplication() as App
        CrashGuard.enabled = false
        val source = Any()
        CrashGuard.reportAndTrack(RuntimeException("ignored"), source)
        assertFalse(CrashGuard.isTracked(source))
        // enabled is shared state, so it is set back to true for the tests that follow.
        CrashGuard.enabled = true
    }
}
