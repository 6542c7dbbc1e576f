/*
 * A function object that turns a bridge reply into Metadata and passes it to callback. Every
 * failure is only logged, with mode and key in the message.
 */
package app.util

import app.camera.Metadata
import app.log.AppLog
import nativebridge.NativeBridgeResponse
import org.json.JSONObject

/**
 * A bridge reply parser picked by [mode]: 1 reads the compose "metadata" reply for [key] (the
 * composition id) and hands the [app.camera.Metadata] to [callback]; a failed or refused request
 * is only logged.
 */
class ResponseHandler(
    private val mode: Int,
    private val callback: (Any?) -> Any?,
    private val key: String,
) : (Result<NativeBridgeResponse>) -> Unit {
    override fun invoke(result: Result<NativeBridgeResponse>) {
        // mapCatching turns an incoming failure, a refused reply, a JSON error or anything
        // Metadata.parse throws into a failed result; a null dataJson parses as an empty object.
        val parsed = result.mapCatching { response ->
            if (!response.success) error("${response.code}: ${response.message}")
            Metadata.parse(JSONObject(response.dataJson ?: "{}"))
        }
        // Exceptions thrown by callback itself are not caught here.
        parsed.onSuccess { callback(it) }
        parsed.onFailure { AppLog.warn("XtAiCameraPage", "compose metadata failed mode=$mode id=$key: ${it.message}") }
    }
}
