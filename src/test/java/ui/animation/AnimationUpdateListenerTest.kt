/*
 * Checks under Robolectric that AnimationUpdateListener copies each animation frame into its
 * target. Kind 1 sets a ThumbnailView's highlight alpha from an integer ValueAnimator. Kind 2 sets
 * a LottieDrawable's progress from a LottieValueAnimator built on the same composition. Each test
 * moves the animator's position by hand rather than running it, so the listener is called
 * synchronously before each assertion.
 */
package ui.animation

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import app.camera3.ThumbnailView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.utils.LottieValueAnimator
import com.tutuai.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnimationUpdateListenerTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun thumbnailHighlightFollowsTheAnimatedAlpha() {
        val thumbnail = ThumbnailView(activity)
        val animator = ValueAnimator.ofInt(0, 200).apply {
            duration = 100
            interpolator = LinearInterpolator()
            addUpdateListener(AnimationUpdateListener(thumbnail, 1))
        }
        // The animation is linear from 0 to 200 over 100 ms, so at 25 ms the fraction is 0.25 and
        // the animated int is 50. That value must arrive unchanged as the alpha.
        animator.currentPlayTime = 25
        assertEquals(50, thumbnail.highlightForeground.alpha)
        animator.currentPlayTime = 100
        assertEquals(200, thumbnail.highlightForeground.alpha)
    }

    @Test
    fun lottieKindMovesTheDrawableToTheAnimatorsProgress() {
        val composition = LottieCompositionFactory.fromAssetSync(activity, "ai_camera_shutter_click.json").value!!
        val drawable = LottieDrawable().apply { setComposition(composition) }
        val animator = LottieValueAnimator().apply { setComposition(composition) }
        animator.addUpdateListener(AnimationUpdateListener(drawable, 2))

        animator.setFrame(composition.endFrame / 2)
        // This is the exact check: progress must equal the animator's normalised value. The next
        // assertion only confirms that half of the end frame lands near the middle.
        assertEquals(animator.animatedValueAbsolute, drawable.progress, 0.001f)
        assertEquals(0.5f, drawable.progress, 0.05f)
    }
}
