/*
 * invoke acts only when target is a CameraPage and value is a failed Result; a success, any other
 * value or any other target does nothing.
 */
package app.common

import app.camera.CameraPage
import app.log.AppLog

/**
 * Small page callbacks: with a [CameraPage] target, the reply to the purchase handoff request
 * (a failure is logged; the handoff callback has already shown the page again); with 7, a border
 * cover finished loading (nothing more to do: the strip redraws itself).
 */
class AppCallbacks(val target: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (target is CameraPage) {
            (value as? Result<*>)?.exceptionOrNull()?.let {
                AppLog.warn("XtAiCameraPage", "openPurchase failed sessionId=${target.sessionId} error=${it.message}")
            }
        }
    }
}
