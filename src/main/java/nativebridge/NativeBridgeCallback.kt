/*
 * Passes every result, success or failure, to RequestTracker under requestId; kind plays no part
 * in delivery.
 */
package nativebridge

/** Dart's reply to a native->Dart request: completes the pending request [requestId] (kind 0). */
class NativeBridgeCallback(val requestId: String, val kind: Int) : (Result<NativeBridgeResponse>) -> Unit {
    override fun invoke(result: Result<NativeBridgeResponse>) {
        RequestTracker.complete(result, requestId)
    }
}
