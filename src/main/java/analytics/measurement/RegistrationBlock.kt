/*
 * Runs as a suspend block that receives a scope and starts one registration per source URI, so
 * they proceed side by side; invoke returns without waiting for them.
 */
package analytics.measurement

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** MeasurementApi.runSuspend's block: registers each of the request's source URIs in its own child coroutine. */
class RegistrationBlock(val api: MeasurementApi, val request: Preconditions?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null request launches nothing.
        val request = request ?: return
        for (uri in request.registrationUris) {
            scope.launch { api.registerSource(uri, request.inputEvent) }
        }
    }
}
