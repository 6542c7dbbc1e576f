package app.camera3

import android.content.Context
import android.widget.FrameLayout

/** The camera page's overlay container; [bottomInset] is the navigation-bar inset its bars keep clear of. */
open class CameraOverlay(context: Context) : FrameLayout(context) {
    var bottomInset: Int = 0
}
