/*
 * Defers a step picked by kind at run time: kind 2 queues a screenshot query on the monitor's
 * executor, kind 6 finishes a panel hide, and other kinds do nothing.
 */
package app.dispatch

import app.capture.ScreenshotMonitor
import app.capture.ScreenshotTask

/**
 * A deferred step; kind picks what owner is and what runs. Callers pass the code and the owner in
 * either order. Kind 2: a MediaStore change seen by the screenshot observer starts the screenshot
 * query (ScreenshotTask kind 1) off the main thread, for the generation in code. Kind 6: ColorPanel's hide end.
 */
class HideRunnable(
    val code: Int,
    val owner: Any,
    val kind: Int,
) : Runnable {

    constructor(owner: Any, code: Int, kind: Int) : this(code, owner, kind)

    override fun run() {
        when (kind) {
            2 -> {
                val monitor = owner as ScreenshotMonitor
                // since is read when the runnable runs, not when it is built.
                monitor.executor.execute(ScreenshotTask(monitor, code, monitor.since))
            }
            // Kind 6: the palette panel's hide animation ended; it hides unless a newer show or hide came since.
            6 -> {
                val panel = owner as app.camera3.ColorPanel
                // For example, a runnable built with code 3 leaves the panel alone if
                // hideGeneration is now 4 or visible is true.
                if (panel.hideGeneration == code && !panel.visible) {
                    panel.visibility = android.view.View.GONE
                    panel.translationY = 0f
                }
            }
        }
    }
}
