/*
 * Two callbacks bracket the compose filter reveal: the start sets the preview's reveal progress to
 * 0 and the end sets it to 1, and each logs. Both compare the page's compose and filter
 * generations first, so a reveal scheduled for an older compose or filter never touches the
 * preview.
 */
package app.camera

import app.log.AppLog

/**
 * The compose overlay starts revealing the recommended filter. Ignored when a newer compose
 * ([resultGeneration]) or a newer filter ([filterGeneration]) has replaced the one it was made for.
 */
class FilterTransitionStart(val resultGeneration: Long, val page: CameraPage, val filterGeneration: Long) : () -> Unit {
    override fun invoke() {
        // Both counters must still match; a change to either one drops the call.
        if (page.composeGeneration != resultGeneration || page.generation != filterGeneration) return
        page.previewView.setFilterRevealProgress(0f)
        AppLog.info("XtAiCameraPage", "compose filter transition start generation=$resultGeneration")
    }
}

/** The reveal is over: the new filter covers the whole preview. Same staleness rule as the start. */
class FilterTransitionEnd(val resultGeneration: Long, val page: CameraPage, val filterGeneration: Long) : () -> Unit {
    override fun invoke() {
        if (page.composeGeneration != resultGeneration || page.generation != filterGeneration) return
        page.previewView.setFilterRevealProgress(1f)
        AppLog.info("XtAiCameraPage", "compose filter transition end generation=$resultGeneration")
    }
}
