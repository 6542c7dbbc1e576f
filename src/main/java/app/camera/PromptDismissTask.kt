/*
 * Returns the action pill to idle after a compose prompt, unless the compose is outdated.
 */
package app.camera

/**
 * Clears the finished compose prompt (kind 0) unless a newer compose started since [generation].
 */
class PromptDismissTask(val generation: Long, val page: CameraPage, val kind: Int) : Runnable {
    override fun run() {
        if (page.composeGeneration != generation) return
        // Clears the pending-task slot only while it still holds this task, so a newer task stored
        // there survives.
        if (page.pendingTimeoutTask === this) page.pendingTimeoutTask = null
        page.uiState.actionPresentation = IdleState.INSTANCE
        page.renderControls(true)
    }
}
