package app.camera3

import android.content.Context
import android.widget.FrameLayout

/** The bar under the preview: shutter, filter, filter undo and border buttons forward their taps here. */
open class CaptureBar(context: Context) : FrameLayout(context) {
    @JvmField
    var onCaptureTapped: (() -> Unit)? = null
    @JvmField
    var onFilterTapped: (() -> Unit)? = null
    @JvmField
    var onFilterUndoTapped: (() -> Unit)? = null
    @JvmField
    var onBorderTapped: (() -> Unit)? = null
}
