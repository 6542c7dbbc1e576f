package app.camera3

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** A view laid over the camera preview; it takes itself off its parent when done. */
open class OverlayView(context: Context) : FrameLayout(context)

/** A zoom readout whose [controls] fade out and are then hidden. */
open class ZoomView(context: Context) : FrameLayout(context) {
    var controls: View = this
}

/** An action waiting to run once. */
class PendingAction(private val action: () -> Unit) {
    fun invoke() = action()
}
