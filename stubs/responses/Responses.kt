// Stands in for the bridge's shrunk reply helper: answers a request with an error code and message, or with data.
package responses

import nativebridge.NativeBridgeRequest
import nativebridge.NativeBridgeResponse

fun respond(
    callback: (Result<NativeBridgeResponse>) -> Unit,
    request: NativeBridgeRequest,
    code: String? = null,
    message: String? = null,
    data: String? = null,
) {
    callback(Result.success(NativeBridgeResponse(request.requestId, code == null, code ?: "ok", message, data)))
}
