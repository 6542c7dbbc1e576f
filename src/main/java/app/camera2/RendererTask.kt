/*
 * Runs one renderer state change on the renderer's thread, chosen by kind.
 */
package app.camera2

/**
 * Work posted to the preview renderer's thread: kind 1 ends a filter reveal (the current filter
 * shows in full), kind 2 releases the renderer's GL resources.
 */
class RendererTask(val renderer: LutPreviewRenderer, val kind: Int) : Runnable {
    override fun run() {
        // Kinds other than 1 and 2 do nothing.
        when (kind) {
            1 -> {
                renderer.revealActive = false
                renderer.revealProgress = 0f
            }
            2 -> renderer.release()
        }
    }
}
