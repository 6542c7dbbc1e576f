/*
 * Fire-and-forget reply handler: a success is dropped, and a failure logs a warning with its kind
 * and message without rethrowing.
 */
package app.format

import app.log.AppLog
import nativebridge.NativeBridgeResponse

/**
 * Reply callback of a native->Dart request whose answer nobody waits for; [kind] names the
 * request (3: cancelPurchasePresentation). A failure is only logged.
 */
class IndexedFormatter(val kind: Int) : (Result<NativeBridgeResponse>) -> Unit {
    override fun invoke(result: Result<NativeBridgeResponse>) {
        result.exceptionOrNull()?.let { AppLog.warn("NativeBridgeNativePageHost", "request kind=$kind failed error=${it.message}") }
    }
}
