/*
 * Detaches the onboarding view from any parent, clears the page's reference and reports; once
 * cleared, a later run returns early and reports nothing.
 */
package app.camera

import android.view.ViewGroup

/**
 * Page work run after an animation: kind 2 removes the onboarding view once it has faded out,
 * then sends the frame-popup report it held back.
 */
class CameraPageRunnable(val page: CameraPage, val kind: Int) : Runnable {
    override fun run() {
        val view = page.onboardingView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        page.onboardingView = null
        page.reportFramePopupShown()
    }
}
