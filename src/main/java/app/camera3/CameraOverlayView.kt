/*
 * Draws one of two decorations chosen by the constructor's mode. Mode 0 strokes a rounded
 * rectangle with a diagonal four-colour gradient. Mode 1 draws a vertical track broken around a
 * sun-shaped thumb placed by phase. init sets up the Paints for each mode, onSizeChanged rebuilds
 * the gradient for the new size in mode 0, and onDraw casts shape to the type its branch expects.
 * Setting phase does not invalidate the view, so a caller must request a redraw.
 */
package app.camera3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import app.util.dpFloat
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

// Mode 0 draws a gradient rounded outline; any other mode draws a vertical slider track with a sun-shaped thumb.
class CameraOverlayView(
    private val mode: Int,
    context: Context
) : View(context) {
    /**
     * This is the outline stroke in mode 0 and the track line in mode 1.
     */
    private val paint: Paint
    // RectF for the outline mode, the thumb's Paint otherwise.
    private val shape: Any

    /** Mode 1's thumb position: 1 at the top, 0 at the bottom. */
    var phase = 0f
    private var cornerRadius = 0f

    init {
        when (mode) {
            1 -> {
                // The thumb starts halfway down the track.
                phase = 0.5f
                paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.WHITE
                    strokeWidth = dpFloat(2f)
                    strokeCap = Paint.Cap.ROUND
                    style = Paint.Style.STROKE
                }
                // The thumb's strokeWidth is set in onDraw, because it scales with the icon size.
                shape = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.WHITE
                    strokeCap = Paint.Cap.ROUND
                    style = Paint.Style.STROKE
                }
            }
            else -> {
                cornerRadius = 20f
                paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    // This raw 1.5px width lasts only until onSizeChanged replaces it with 1.5dp.
                    strokeWidth = 1.5f
                }
                shape = RectF()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Only the outline needs a shader that depends on size, so mode 1 leaves this to the
        // default.
        if (mode != 0) return super.onSizeChanged(w, h, oldw, oldh)
        paint.strokeWidth = dpFloat(1.5f)
        // The gradient runs from the top-left to the bottom-right corner. Because the positions
        // argument is null, the four colours are spaced evenly.
        paint.shader = LinearGradient(
            0f,
            0f,
            w.toFloat(),
            h.toFloat(),
            intArrayOf(0xFFFFB8D1.toInt(), 0xFFA67AFF.toInt(), 0xFF73E8FF.toInt(), 0xFF94E699.toInt()),
            null,
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        when (mode) {
            0 -> {
                // Insetting by half the stroke keeps the centred stroke inside the view. At
                // density 2 the stroke is 3px, so the inset is 1.5px.
                val stroke = paint.strokeWidth / 2f
                val rect = shape as RectF
                rect.set(stroke, stroke, width.toFloat() - stroke, height.toFloat() - stroke)
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
            }
            else -> {
                val icon = shape as Paint
                val iconSize = dpFloat(30f)
                // This is the thumb's vertical range, clamped to at least 1. With height 200px and
                // a 60px icon at density 2, maxTravel is 140, and phase 0.5 gives a top of 70.
                val maxTravel = max(1f, height.toFloat() - iconSize)
                val top = maxTravel * (1f - phase)
                val centerX = width / 2f
                val gap = dpFloat(6f)
                // Each track segment is drawn only when it still has length after the 6dp gap. At
                // phase 1 the top is 0, so the upper line is skipped.
                if (top - gap > 0f) {
                    canvas.drawLine(centerX, 0f, centerX, top - gap, paint)
                }
                if (top + iconSize + gap < height.toFloat()) {
                    canvas.drawLine(centerX, top + iconSize + gap, centerX, height.toFloat(), paint)
                }

                // sx maps the icon's 30-unit design onto iconSize, so all the radii below are in
                // design units.
                val sx = iconSize / 30f
                val centerY = top + iconSize / 2f
                icon.strokeWidth = sx * 1.83f
                canvas.drawCircle(centerX, centerY, 4.58f * sx, icon)

                repeat(8) { index ->
                    val radius = index * PI / 4.0
                    val innerRadius = 8.1f * sx
                    val outerRadius = 10.3f * sx
                    canvas.drawLine(
                        (innerRadius * cos(radius) + centerX).toFloat(),
                        (innerRadius * sin(radius) + centerY).toFloat(),
                        (outerRadius * cos(radius) + centerX).toFloat(),
                        (outerRadius * sin(radius) + centerY).toFloat(),
                        icon
                    )
                }
            }
        }
    }
}
