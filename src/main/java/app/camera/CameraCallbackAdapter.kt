/*
 * Routes callbacks back into a CameraPage by the selector fixed at construction: 0 handles a
 * failure reason, 1 forwards a camera action, 2 prefetches border images, and any other value
 * treats the argument as a page event that closes onboarding.
 */
package app.camera

import android.content.Context
import app.camera3.PageEvent
import app.camera3.StepEvent
import app.log.AppLog
import app.util.ResultCallback

// Callbacks from CameraPage, picked by selector.
class CameraCallbackAdapter(
    private val selector: Int,
    private val owner: CameraPage
) : ResultCallback, (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (selector) {
            0 -> {
                val reason = value as String
                AppLog.error("Camera-Intro", "visual unavailable reason=$reason")
                // Only a failure that arrives while guiding ends the compose, and the page's
                // current compose generation is passed along with it.
                if (owner.uiState.composePhase == ComposePhase.GUIDING) {
                    owner.failCompose(ErrorReason.OTHER, owner.composeGeneration)
                }
            }
            1 -> {
                val action = value as CameraAction
                owner.handleAction(action)
            }
            2 -> {
                val borderIds = value as List<String>
                owner.borderManager.prefetchImages(borderIds)
            }
            else -> {
                val event = value as PageEvent
                when (event) {
                    StepEvent.SKIP, StepEvent.FINISH -> {
                        // Skip and finish both mark onboarding as seen, fade the view out over 200
                        // ms before running the runnable with selector 2, and request camera
                        // permission at once rather than after the fade.
                        owner.activity.getSharedPreferences("xt_ai_camera_prefs", Context.MODE_PRIVATE)
                            .edit().putBoolean("onboarding_seen_v1", true).apply()
                        owner.onboardingView?.animate()
                            ?.alpha(0f)
                            ?.setDuration(200)
                            ?.withEndAction(CameraPageRunnable(owner, 2))
                            ?.start()
                        owner.requestCameraPermission()
                    }
                }
            }
        }
        return Unit
    }
}
