package app.camera3

import android.animation.ValueAnimator
import android.content.Context
import android.widget.ImageView
import y2.LottieAnimationView
import y2.LottieCompositionFactory
import y2.RenderMode

class ShutterAnimationView : LottieAnimationView {
    /**
     * Both compositions load from assets at construction; a failed load yields null and is
     * skipped.
     */
    val clickAnimation = LottieCompositionFactory.b(context, "ai_camera_shutter_click.json").a
    val loopAnimation = LottieCompositionFactory.b(context, "ai_camera_shutter_loop.json").a
    var playOnAttach = false

    constructor(context: Context) : super(context) {
        scaleType = ImageView.ScaleType.FIT_CENTER
        setRenderMode(RenderMode.HARDWARE)
        setUseCompositionFrameRate(true)
        setIgnoreDisabledSystemAnimations(true)
        clickAnimation?.let(::setComposition)
        // Shows the first frame of the click animation until playback starts.
        frame = 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The loop starts only if playOnAttach was set before attaching.
        if (!playOnAttach) return
        loopAnimation?.let(::setComposition)
        h.p(0, 35)
        // Loops forever until the view is detached.
        repeatCount = ValueAnimator.INFINITE
        e()
    }

    override fun onDetachedFromWindow() {
        // Listeners are removed before a() so none fire while the view leaves the window.
        h.b.removeAllListeners()
        a()
        super.onDetachedFromWindow()
    }
}
