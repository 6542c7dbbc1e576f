/*
 * Lottie shutter button with two compositions loaded from assets. It shows the click composition
 * frozen at frame 0. When playOnAttach is set before it is attached, it switches to the loop
 * composition and repeats it forever. Detaching stops playback and removes listeners.
 */
package app.camera3

import android.animation.ValueAnimator
import android.content.Context
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.RenderMode

class ShutterAnimationView : LottieAnimationView {
    /**
     * Both compositions load synchronously while the view is constructed. value is null if loading
     * fails, and the let calls then skip setComposition.
     */
    val clickAnimation = LottieCompositionFactory.fromAssetSync(context, "ai_camera_shutter_click.json").value
    val loopAnimation = LottieCompositionFactory.fromAssetSync(context, "ai_camera_shutter_loop.json").value
    var playOnAttach = false

    constructor(context: Context) : super(context) {
        scaleType = ImageView.ScaleType.FIT_CENTER
        setRenderMode(RenderMode.HARDWARE)
        setUseCompositionFrameRate(true)
        setIgnoreDisabledSystemAnimations(true)
        clickAnimation?.let(::setComposition)
        frame = 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // playOnAttach must be set before the view is attached; changing it later has no effect
        // until the next attach.
        if (!playOnAttach) return
        loopAnimation?.let(::setComposition)
        // Only frames 0 to 35 of the loop composition repeat.
        setMinAndMaxFrame(0, 35)
        repeatCount = ValueAnimator.INFINITE
        playAnimation()
    }

    override fun onDetachedFromWindow() {
        // Listeners are removed and playback is cancelled before super runs, so no animator
        // callback reaches the view after it has been detached.
        removeAllAnimatorListeners()
        cancelAnimation()
        super.onDetachedFromWindow()
    }
}
