/*
 * Exercises the measurement wrappers under Robolectric: the outcome receiver that resumes a
 * coroutine, AttributionManager's futures and the suspend runner. The last two talk to the real
 * MeasurementManager, so they check how platform refusals are passed on, not successful
 * registrations.
 */
package analytics.measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import app.locale.ContinuationOutcomeReceiver
import attribution.AttributionManager
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MeasurementApiTest {
    @Test
    fun theOutcomeReceiverResumesTheCoroutineOnceWithTheResultOrTheError() = runBlocking {
        val value = suspendCancellableCoroutine<Int> { cont ->
            val receiver = ContinuationOutcomeReceiver<Int, Exception>(cont)
            // onError after onResult must be ignored: resuming a continuation twice throws
            // IllegalStateException, so the block only completes with 5 if the receiver resumes
            // once.
            receiver.onResult(5)
            receiver.onError(IllegalStateException("late"))
        }
        assertEquals(5, value)
        val error = runCatching {
            // An error alone makes the suspended call throw that same exception, which runCatching
            // captures so its message can be checked.
            suspendCancellableCoroutine<Int> { ContinuationOutcomeReceiver<Int, Exception>(it).onError(IllegalStateException("denied")) }
        }.exceptionOrNull()
        assertEquals("denied", error!!.message)
    }

    @Test
    fun attributionFuturesCarryThePlatformAnswer() {
        // Robolectric's device has no measurement service: the platform reports the API disabled
        // and refuses registrations.
        val manager = MeasurementManager.get(RuntimeEnvironment.getApplication())
        val attribution = AttributionManager(CaptureSurfaceCallbackSuccess(manager))

        assertEquals(MeasurementManager.MEASUREMENT_API_STATE_DISABLED, attribution.getMeasurementApiStatus().get(5, TimeUnit.SECONDS))
        // Each get waits at most 5 seconds; a timeout would surface as TimeoutException, fail the
        // cast below and so fail the test.
        val refused = runCatching { attribution.registerTrigger(Uri.parse("https://example.com/t")).get(5, TimeUnit.SECONDS) }
        assertTrue((refused.exceptionOrNull() as ExecutionException).cause is IllegalStateException)
    }

    @Test
    fun runSuspendRegistersEachSourceInAChildAndSurfacesTheRefusal() = runBlocking {
        val api = CaptureSurfaceCallbackSuccess(MeasurementManager.get(RuntimeEnvironment.getApplication()))
        val request = Preconditions(listOf(Uri.parse("https://a.example/s"), Uri.parse("https://b.example/s")), null)
        // Only the type of the surfaced error is checked; the assertion message shows what was
        // thrown, or null if the call returned normally.
        val error = runCatching { api.runSuspend(request) }.exceptionOrNull()
        assertTrue(error.toString(), error is IllegalStateException)
    }
}
