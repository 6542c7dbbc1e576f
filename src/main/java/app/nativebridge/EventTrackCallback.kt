/*
 * Logs a warning when a track reply is a failed Result or a response without success; a successful
 * reply produces no output.
 */
package app.nativebridge

import app.log.AppLog
import nativebridge.NativeBridgeResponse

/**
 * Reply to an analytics.event track request sent for [eventId] (kind 1: camera page events).
 * Nobody waits for it: a failed or refused track is only logged.
 */
class EventTrackCallback(val eventId: String, val kind: Int) : (Result<NativeBridgeResponse>) -> Unit {
    override fun invoke(result: Result<NativeBridgeResponse>) {
        val response = result.getOrNull()
        if (response == null || !response.success) {
            // Shows the exception's message for a failed Result, else the response's code; either
            // may print as null.
            AppLog.warn("XtAiCameraPage", "track failed event=$eventId error=${result.exceptionOrNull()?.message ?: response?.code}")
        }
    }
}
