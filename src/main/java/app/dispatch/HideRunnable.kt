package app.dispatch

import app.capture.ScreenshotMonitor
import app.capture.ScreenshotTask

/**
 * A deferred step; kind picks what owner is and what runs. Callers pass the code and the owner in
 * either order. Kind 2: a MediaStore change seen by the screenshot observer starts the screenshot
 * query (ScreenshotTask kind 1) off the main thread, for the generation in code.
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
                monitor.executor.execute(ScreenshotTask(monitor, code, monitor.since))
            }
        }
    }
}
