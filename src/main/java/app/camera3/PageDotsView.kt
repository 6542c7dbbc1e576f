/*
 * Draws a row of five rounded dots that marks one page as current. The current dot is drawn as a
 * white 16dp pill and the rest as grey 6dp dots. Dot 0 starts selected.
 */
package app.camera3

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.util.DensityUtil

class PageDotsView(context: Context) : LinearLayout(context) {
    private val dots = arrayListOf<View>()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Dot 0 starts 16dp wide to match the selectDot(0) call at the end of init.
        repeat(5) { index ->
            val dot = View(context).apply dot@{
                background = GradientDrawable().apply {
                    cornerRadius = DensityUtil.dpToPxFloat(this@dot, 3f)
                }
            }
            dots += dot
            addView(dot, LayoutParams(DensityUtil.dpToPx(this, if (index == 0) 16f else 6f), DensityUtil.dpToPx(this, 6f)).apply {
                if (index > 0) {
                    marginStart = DensityUtil.dpToPx(this@PageDotsView, 6f)
                }
            })
        }
        selectDot(0)
    }

    /**
     * An index outside 0..4 leaves every dot narrow and grey.
     */
    fun selectDot(index: Int) {
        dots.forEachIndexed { dotIndex, dot ->
            (dot.layoutParams as LayoutParams).width = DensityUtil.dpToPx(this, if (dotIndex == index) 16f else 6f)
            // Assigning the params back makes the view lay out again, so the changed width takes
            // effect.
            dot.layoutParams = dot.layoutParams
            (dot.background as GradientDrawable).setColor(if (dotIndex == index) 0xFFFFFFFF.toInt() else 0xFF898989.toInt())
        }
    }
}
