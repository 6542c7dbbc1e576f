/*
 * A frame-update listener that dispatches on kind. Kind 0 invalidates the parent view of the
 * target's container. Kind 1 copies the animated value into a thumbnail highlight's alpha. Any
 * other kind drives a LottieDrawable.
 */
package ui.animation

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.View
import app.camera3.ThumbnailView
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.utils.LottieValueAnimator
import app.fileio.SamplingContext
import ui.widget.ContainerOwner

class AnimationUpdateListener private constructor(
    val kind: Int,
    val target: Any
): ValueAnimator.AnimatorUpdateListener {

    /**
     * Always selects kind 0, and the view argument is not kept.
     */
    constructor(target: SamplingContext, view: View) : this(
        kind = 0,
        target = target
    )

    constructor(callback: Drawable.Callback, kind: Int) : this(
        kind = kind,
        target = callback
    )

    override fun onAnimationUpdate(animator: ValueAnimator) {

        when (kind) {

            0 -> {

                // The target is cast to both SamplingContext and ContainerOwner, so it must
                // implement both.
                with(target as SamplingContext) {
                    ((target as ContainerOwner).container.parent as View).invalidate()
                }
            }

            1 -> with(target as ThumbnailView) {

                // animatedValue must be an Int, so the animator has to be built from int values.
                highlightForeground.alpha = animator.animatedValue as Int
            }

            else -> with(target as LottieDrawable) {

                // A null mode counts as AUTOMATIC, so only ENABLED invalidates. AUTOMATIC and
                // DISABLED copy the progress instead, and only once a composition is loaded.
                val mode = asyncUpdates ?: AsyncUpdates.AUTOMATIC

                when {
                    mode == AsyncUpdates.ENABLED -> invalidateSelf()
                    else -> {
                        composition?.let {
                            progress = (animator as LottieValueAnimator).animatedValueAbsolute
                        }
                    }
                }

            }
        }
    }
}
