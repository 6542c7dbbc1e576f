/*
 * Closes a native page session in a fixed order: drop it from the host's page map, mark it
 * CLOSING, detach and remove the page view, cancel its tracked requests, close it in
 * SessionManager, then let the host detach once no pages remain. finish takes the same path.
 */
package app.log

import android.view.View
import app.camera.CameraPage
import nativebridge.RequestTracker
import nativebridge.SessionManager
import org.json.JSONObject

/**
 * One open native page in the host: the session it serves and its page. [close] takes the page
 * down and moves the session through CLOSING to CLOSED; [finish] is the page leaving on its own
 * (system back), which closes it the same way.
 */
class SessionState(
    val sessionId: String,
    val name: String?,
    val extras: String?,
    val payload: JSONObject?,
    var page: CameraPage?,
    val host: NativePageHost,
) {
    fun close(reason: String) {
        // Removed first, so a second close of the same session does nothing.
        if (host.pages.remove(sessionId) == null) return
        SessionManager.changeState(sessionId, name, nativebridge.SessionState.CLOSING, reason)
        val view = page
        // Cleared before detaching, so anything reading page during teardown sees none.
        page = null
        if (view != null) {
            // A throwing onDetach is only logged, so the view is still removed and the session
            // still closed.
            runCatching { view.onDetach() }
                .onFailure { AppLog.warn(host.tag, "close onDetach failed page=$name error=$it") }
            host.removeView(view.overlayContainer as View)
        }
        RequestTracker.cancelSession(sessionId)
        SessionManager.close(sessionId, name, reason)
        // Runs last, after the page map has already lost this session, so an emptied host can
        // detach.
        host.detachIfEmpty()
    }

    fun finish(reason: String) = close(reason)
}
