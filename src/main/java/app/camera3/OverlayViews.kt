package app.camera3

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout

/** A view laid over the camera preview; it takes itself off its parent when done. */
open class OverlayView(context: Context) : FrameLayout(context)

/** A zoom readout whose [controls] (the exposure bar) fade out and are then hidden, with a focus ring. */
open class ZoomView(context: Context) : FrameLayout(context) {
    var controls: View = this
    @JvmField
    val focusRing = View(context)
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    var hideToken = 0
    @JvmField
    var focusToken = 0

    /** Hides the exposure bar, fading it out first when [animated]. */
    fun hideExposureBar(animated: Boolean) {
        if (!animated) {
            controls.visibility = View.GONE
            return
        }
        controls.animate().alpha(0f).setDuration(250L).withEndAction { controls.visibility = View.GONE }.start()
    }
}

/** An action waiting to run once. */
class PendingAction(private val action: () -> Unit) {
    fun invoke() = action()
}
