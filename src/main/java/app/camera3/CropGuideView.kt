/*
 * Draws a yellow 1dp crop frame with four short tick marks at the middle of each edge.
 */
package app.camera3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.util.DensityUtil

class CropGuideView(context: Context) : View(context) {
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFCC00.toInt()
        style = Paint.Style.STROKE
        strokeWidth = DensityUtil.dpToPxFloat(this@CropGuideView, 1f)
    }
    val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        // The stroke is centered on the path, so a half-stroke inset keeps the whole 1dp line
        // inside the view.
        val inset = DensityUtil.dpToPxFloat(this, 0.5f)
        rect.set(inset, inset, width.toFloat() - inset, height.toFloat() - inset)
        strokePaint.strokeCap = Paint.Cap.BUTT
        canvas.drawRect(rect, strokePaint)

        strokePaint.strokeCap = Paint.Cap.ROUND
        val centerX = width / 2f + DensityUtil.dpToPxFloat(this, 0.5f)
        val centerY = height / 2f + DensityUtil.dpToPxFloat(this, 0.5f)
        // Every tick is 5dp long. The top tick runs from -0.5dp to 4.5dp, and the bottom tick from
        // height-6.5dp to height-1.5dp. Round caps add half the stroke width past each end.
        canvas.drawLine(centerX, -DensityUtil.dpToPxFloat(this, 0.5f), centerX, DensityUtil.dpToPxFloat(this, 4.5f), strokePaint)
        canvas.drawLine(centerX, height.toFloat() - DensityUtil.dpToPxFloat(this, 6.5f), centerX, height.toFloat() - DensityUtil.dpToPxFloat(this, 1.5f), strokePaint)
        canvas.drawLine(-DensityUtil.dpToPxFloat(this, 0.5f), centerY, DensityUtil.dpToPxFloat(this, 4.5f), centerY, strokePaint)
        canvas.drawLine(width.toFloat() - DensityUtil.dpToPxFloat(this, 6.5f), centerY, width.toFloat() - DensityUtil.dpToPxFloat(this, 1.5f), centerY, strokePaint)
    }
}
