/*
 * Turns the callback-based calls of a MeasurementManager into suspend functions. getStatus,
 * registerSource and registerTrigger each suspend in suspendCancellableCoroutine. Each passes the
 * manager an executor and a ContinuationOutcomeReceiver wrapping the continuation, so the
 * coroutine resumes when the manager reports its outcome. runSuspend runs a RegistrationBlock
 * built from this instance and the request. All methods are open, so subclasses can replace them.
 */
package analytics.measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import app.dispatch2.InlineExecutor as Dot
import app.locale.ContinuationOutcomeReceiver
import measurement.DeletionRequest as BillingResultBuilder
import measurement.WebSourceRegistrationRequest as WebSourceRequest
import measurement.WebTriggerRegistrationRequest as BillingResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementApi(
    val mMeasurementManager: MeasurementManager
) {

    open suspend fun registerWebSource(request: WebSourceRequest): Any? = suspendCancellableCoroutine<Any?> {
        throw NullPointerException()
    }

    open suspend fun getStatus(): Any? = suspendCancellableCoroutine {
        mMeasurementManager
            .getMeasurementApiStatus(
                Dot(0),
                ContinuationOutcomeReceiver(it)
            )
    }

    open suspend fun runSuspend(request: Preconditions) {
        // coroutineScope returns only after the block and every child it launches finish, and a
        // failure in one child cancels the rest.
        coroutineScope(RegistrationBlock(this, request))
    }

    open suspend fun registerSource(uri: Uri, event: InputEvent?) = suspendCancellableCoroutine<Unit> {
        mMeasurementManager.registerSource(uri, event, Dot(0), ContinuationOutcomeReceiver(it))
    }

    open suspend fun registerTrigger(uri: Uri): Any? = suspendCancellableCoroutine<Unit> {
        mMeasurementManager.registerTrigger(
            uri, Dot(0),
            ContinuationOutcomeReceiver(it)
        )
    }

    open suspend fun deleteRegistrations(request: BillingResultBuilder): Any? = suspendCancellableCoroutine<Any?> {
        throw NullPointerException()
    }

    open suspend fun registerWebTrigger(request: BillingResult): Any? = suspendCancellableCoroutine<Any?> {
        throw NullPointerException()
    }
}
