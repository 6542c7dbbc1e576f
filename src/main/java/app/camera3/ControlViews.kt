package app.camera3

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.camera.CameraTab

/** A row of options; [onSelected] gets its key and the chosen index. */
open class SelectorView(context: Context, val selectorKey: String? = null) : FrameLayout(context) {
    var onSelected: ((String?, Int) -> Unit)? = null
}

/** The camera/album tab bar. */
open class TabBarView(context: Context) : FrameLayout(context) {
    var onTabSelected: ((CameraTab) -> Unit)? = null
}

/** A toggle that redraws from its state. */
open class ToggleControl(context: Context) : FrameLayout(context) {
    fun refresh() = invalidate()
}

/** The slider's track, drawn at [value]. */
class SliderTrack(context: Context) : View(context) {
    var value = 0f
}

/** A value slider between [minValue] and [maxValue]. */
open class SliderView(context: Context) : FrameLayout(context) {
    var isDragging = false
    var minValue = 0f
    var maxValue = 1f
    var currentValue = 0f
    val trackView = SliderTrack(context)
    var onValueChanged: ((Float, Boolean) -> Unit)? = null

    companion object {
        @JvmStatic
        fun coerceValue(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
    }
}
