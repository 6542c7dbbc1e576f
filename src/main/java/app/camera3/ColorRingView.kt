/*
 * Draws four concentric rounded-rectangle strokes around a base rectangle inset 4dp from the
 * view's edges. The ring widths in dp add up to 4, the same as the inset, so the last-listed ring
 * ends exactly at the view edge.
 */
package app.camera3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.util.DensityUtil

class ColorRingView(context: Context) : View(context) {
    /**
     * Pairs of color and stroke width in dp, listed from innermost to outermost.
     */
    val rings = listOf(
        0xFF0E0E0F.toInt() to 1f,
        0xFF000000.toInt() to 0.5f,
        0xFF18181A.toInt() to 2f,
        0xFF2F2F31.toInt() to 0.5f,
    )
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    val bounds = RectF()

    init {
        isClickable = false
    }

    override fun onDraw(canvas: Canvas) {
        val inset = DensityUtil.dpToPx(this, 4f)
        val base = RectF(inset.toFloat(), inset.toFloat(), (width - inset).toFloat(), (height - inset).toFloat())
        var accumulated = rings.sumOf { it.second.toDouble() }.toFloat()
        // Outermost ring first; each ring sits outside the ones listed before it.
        for ((color, widthDp) in rings.asReversed()) {
            accumulated -= widthDp
            val strokeWidth = DensityUtil.dpToPx(this, widthDp)
            // A stroke is centered on its path, so offset is the total width of the rings listed
            // before this one plus half of this ring's width. For the 2dp ring that is 1.5 + 1 =
            // 2.5dp.
            val offset = DensityUtil.dpToPx(this, accumulated + widthDp * 0.5f)
            bounds.set(
                base.left - offset,
                base.top - offset,
                base.right + offset,
                base.bottom + offset,
            )
            strokePaint.color = color
            strokePaint.strokeWidth = strokeWidth.toFloat()
            // The corner radius grows with offset, so each ring stays parallel to the 16dp corners
            // of the base rectangle.
            canvas.drawRoundRect(bounds, offset + DensityUtil.dpToPxFloat(this, 16f), offset + DensityUtil.dpToPxFloat(this, 16f), strokePaint)
        }
    }
}
