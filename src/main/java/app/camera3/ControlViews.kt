/*
 * Small base views for the camera controls: a tab bar that builds one label per CameraTab, plus
 * holders for selector, toggle and slider state.
 */
package app.camera3

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.camera.CameraTab
import app.camera.LocaleUtil
import app.ui.ContinuationTask
import app.util.DensityUtil

/** A row of options; [onSelected] gets its key and the chosen index. */
open class SelectorView(context: Context, val selectorKey: String? = null) : FrameLayout(context) {
    var onSelected: ((String?, Int) -> Unit)? = null
}

/** The camera/album tab bar: a tap on a tab reaches [onTabSelected] through ContinuationTask kind 9. */
open class TabBarView(context: Context) : LinearLayout(context) {
    var onTabSelected: ((CameraTab) -> Unit)? = null

    init {
        gravity = Gravity.CENTER
        // One label per CameraTab, in enum order; any tab other than CAMERA gets the album label.
        for (tab in CameraTab.values()) addView(TextView(context).apply {
            // The Chinese label is used when LocaleUtil.isChinese, the English one otherwise.
            text = if (LocaleUtil.isChinese) (if (tab == CameraTab.CAMERA) "\u76f8\u673a" else "\u76f8\u518c") else if (tab == CameraTab.CAMERA) "Camera" else "Album"
            setTextColor(-1)
            setPadding(DensityUtil.dpToPx(this, 16f), 0, DensityUtil.dpToPx(this, 16f), 0)
            // Taps are ignored while the whole bar is disabled, even though each label stays
            // clickable.
            setOnClickListener { if (this@TabBarView.isEnabled) ContinuationTask(this@TabBarView, 9).invoke(tab) }
        }, LayoutParams(-2, -1))
    }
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
