/*
 * Wraps a bridge reply callback so the handoff is cancelled with reason "open_failed" before the
 * wrapped callback gets the unchanged result.
 */
package app.log

import nativebridge.NativeBridgeResponse

/**
 * Reply to the openPurchase request of handoff [handoffId] (kind 0): a failed or refused request
 * cancels the handoff so the native page shows again; the reply then goes to [callback].
 */
class HandoffCallback(
    val host: NativePageHost,
    val handoffId: String,
    val callback: (Result<NativeBridgeResponse>) -> Unit,
    val kind: Int,
) : (Result<NativeBridgeResponse>) -> Unit {
    override fun invoke(result: Result<NativeBridgeResponse>) {
        // A failed Result, a null response and a null success all count as failure, since only
        // true passes.
        if (result.getOrNull()?.success != true) host.cancelHandoff(handoffId, "open_failed")
        callback(result)
    }
}
