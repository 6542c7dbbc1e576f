/*
 * Marks the page's preview as started and redraws its controls; a stale session is skipped.
 */
package app.camera2

import app.camera.CameraPage

/** Tells the page, on the main thread, that the preview of session [sessionId] is running. */
class PreviewStartedTask(private val sessionId: Long, private val controller: Camera2Backend) : () -> Unit {
    override fun invoke() {
        if (sessionId != controller.captureEpoch) return
        // If the listener has no CameraPage, the task ends without doing anything.
        val page = controller.stateListener?.page as? CameraPage ?: return
        page.previewStarted = true
        page.renderControls(true)
    }
}
