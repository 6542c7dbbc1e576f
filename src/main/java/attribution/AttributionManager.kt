/*
 * Wraps a measurement service so that the status query and source and trigger registration return
 * Guava ListenableFutures. Each of these calls starts an async coroutine in a new CoroutineScope
 * on Dispatchers.Default and converts the Deferred with asListenableFuture. The service call
 * therefore runs off the caller's thread, and an exception it throws fails the returned future.
 */
package attribution

import android.net.Uri
import android.view.InputEvent
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture
import measurement.AppTriggerRegistrationRequest
import measurement.DeletionRequest
import analytics.measurement.MeasurementApi as MeasurementManager
import measurement.WebSourceRegistrationRequest
import measurement.WebTriggerRegistrationRequest

class AttributionManager(private val service: MeasurementManager) {
    fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    fun getMeasurementApiStatus(): ListenableFuture<Int> {
        // The service's status is cast to Int; any other value fails the future with
        // ClassCastException.
        return CoroutineScope(Dispatchers.Default)
            .async { service.getStatus() as Int }
            .asListenableFuture()
    }

    fun registerWebSource(request: WebSourceRegistrationRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    fun registerSource(
        attributionSource: Uri,
        event: InputEvent?
    ): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.Default)
            .async { service.registerSource(attributionSource, event) }
            .asListenableFuture()
    }

    fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
        // Unit is returned explicitly so the future is typed Unit whatever registerTrigger
        // returns.
        return CoroutineScope(Dispatchers.Default)
            .async { service.registerTrigger(trigger); Unit }
            .asListenableFuture()
    }

    fun registerWebTrigger(request: WebTriggerRegistrationRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    fun registerAppTrigger(request: AppTriggerRegistrationRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }
}
