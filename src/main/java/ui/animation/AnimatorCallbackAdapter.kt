/*
 * An animator listener that dispatches on kind. Kind 0 forwards start, cancel and end to an
 * AnimationStateListener. Kind 1, on end, restarts a shutter animation as an endless loop. Kind 2
 * clears the overlay layout's top animator and fling flag on cancel or end. Both cases cast the
 * target to ActionBarOverlayLayout.
 */
package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.appcompat.widget.OverlayAnimations
import app.camera3.ShutterAnimationView

class AnimatorCallbackAdapter private constructor(
    val kind: Int,
    val target: Any
) : AnimatorListenerAdapter() {

    constructor(view: View, kind: Int) : this(
        kind = kind,
        target = view
    )

    /**
     * Always selects kind 0, and the view argument is not kept.
     */
    constructor(listener: AnimationStateListener, view: View) : this(
        kind = 0,
        target = listener
    )

    override fun onAnimationCancel(animator: Animator) {
        when (kind) {

            0 -> (target as AnimationStateListener).onCancel()

            2 -> with(target as ActionBarOverlayLayout) {
                OverlayAnimations.setTopAnimator(this, null)
                OverlayAnimations.setAnimatingForFling(this, false)
            }

            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {

            0 -> (target as AnimationStateListener).onEnd()

            1 -> with(target as ShutterAnimationView) {

                // Listeners are cleared on the view before it replays.
                removeAllAnimatorListeners()

                // Without playOnAttach the animation simply stays at its end.
                if (playOnAttach) {
                    // With no loop composition, the current composition is kept, and its frames 0
                    // to 35 are looped instead.
                    loopAnimation?.let {
                        setComposition(it)
                    }
                    setMinAndMaxFrame(0, 35)
                    // A repeat count of -1 means the loop repeats indefinitely.
                    setRepeatCount(-1)
                    playAnimation()
                }
            }

            else -> with(target as ActionBarOverlayLayout) {
                OverlayAnimations.setTopAnimator(this, null)
                OverlayAnimations.setAnimatingForFling(this, false)
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {

            0 -> (target as AnimationStateListener).onStart()

            else -> super.onAnimationStart(animator)
        }
    }
}
