/*
 * Draws a rounded pad with an 11 by 11 dot grid and a white knob, and turns touches into two
 * values from -100 to 100: horizontal position becomes color, and vertical position becomes tone,
 * with the top giving +100. Drawing uses a 100-unit square scaled by the view width, and the grid
 * spans 13.5 to 86.5, so dot n sits at value -100 + 20n. Each touch update goes out through
 * onChange, and release also sends a value snapped to a multiple of 20. The view never assigns
 * point; the knob and the snapped value come from whatever point holds.
 */
package app.camera3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import app.camera.PaletteValues
import kotlin.math.roundToInt

internal class ColorPadView(context: Context) : View(context) {

    var point: PaletteValues = PaletteValues()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * True from ACTION_DOWN until release or cancel; it enlarges the knob and turns off the row
     * and column highlighting.
     */
    private var dragging = false
    /**
     * Holds the last touch in grid units. It is cleared at each gesture start and end, so the
     * first update of a gesture has no segment to sweep.
     */
    private var lastPoint: Pair<Float, Float>? = null
    var onPressStart: (() -> Unit)? = null
    var onChange: ((PaletteValues) -> Unit)? = null

    init {
        isClickable = true
        isFocusable = true
    }

    private fun updateFromTouch(event: MotionEvent) {
        // For example, x at 50% gives (50 - 13.5) / 73 * 200 - 100 = 0, and x at 13.5% gives -100.
        val x = event.x / width * 100f
        val y = event.y / height * 100f
        val sampleX = (x - 13.5f) / 73f * 200f - 100f
        val sampleY = 100f - (y - 13.5f) / 73f * 200f
        val sample = PaletteValues(
            sampleY.coerceIn(-100f, 100f),
            sampleX.coerceIn(-100f, 100f),
            point.intensity.coerceIn(0f, 100f),
        )
        // Maps the clamped sample back to grid units, so a finger past the grid edge counts as
        // resting on the edge dots.
        val currentPoint = Pair(((sample.color + 100f) / 200f) * 73f + 13.5f, ((100f - sample.tone) / 200f) * 73f + 13.5f)
        val previous = lastPoint ?: currentPoint
        val dx = currentPoint.first - previous.first
        val dy = currentPoint.second - previous.second
        val lengthSquared = dx * dx + dy * dy
        // Tick once for every grid dot crossed by the segment from the previous touch point
        for (row in 0..10) {
            for (column in 0..10) {
                val px2 = 13.5f + column * 7.3f
                val py2 = 13.5f + row * 7.3f
                val tx = px2 - previous.first
                val ty = py2 - previous.second
                // Dots within 1.5 units of the previous point are skipped, so the dot under a
                // resting finger does not tick on every move.
                val hysteresis = lastPoint != null && tx * tx + ty * ty <= 2.25f
                if (!hysteresis) {
                    // Projects the dot onto the segment, clamped to its ends. When the segment has
                    // zero length, t is 0, so a touch-down landing on a dot ticks once.
                    val t = if (lengthSquared != 0f) ((tx * dx + ty * dy) / lengthSquared).coerceIn(0f, 1f) else 0f
                    val cx = previous.first + dx * t - px2
                    val cy = previous.second + dy * t - py2
                    // 2.25 is 1.5 squared, the dot radius used in onDraw.
                    if (cx * cx + cy * cy <= 2.25f) performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
            }
        }
        lastPoint = currentPoint
        onChange?.invoke(sample)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val scale = width / 100f
        canvas.save()
        canvas.scale(scale, scale)
        val rect = RectF(1f, 1f, 99f, 99f)
        paint.shader = LinearGradient(98f, -2f, 2f, 102f, intArrayOf(0xff60998e.toInt(), 0xff6f838b.toInt(), 0xff222222.toInt()), floatArrayOf(0.070106f, 0.31245f, 0.91501f), Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rect, 12f, 12f, paint)
        paint.shader = null
        paint.color = 0x40ffffff
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        canvas.drawRoundRect(rect, 12f, 12f, paint)
        paint.style = Paint.Style.FILL
        // For example, tone 45 gives (100 - 45) / 20 = 2.75, which rounds to row 3.
        val row = ((100f - point.tone) / 20f).roundToInt()
        val column = ((point.color + 100f) / 20f).roundToInt()
        for (r in 0..10) {
            for (c in 0..10) {
                paint.color = if (!dragging && (row == r || column == c)) Color.WHITE else 0x40ffffff
                canvas.drawCircle(13.5f + c * 7.3f, 13.5f + r * 7.3f, 1.5f, paint)
            }
        }
        paint.color = Color.WHITE
        canvas.drawCircle(13.5f + ((point.color + 100f) / 200f) * 73f, 13.5f + ((100f - point.tone) / 200f) * 73f, if (dragging) 10f else 5f, paint)
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                onPressStart?.invoke()
                dragging = true
                lastPoint = null
                // Stops an enclosing scrolling parent from taking over the drag until release or
                // cancel.
                parent.requestDisallowInterceptTouchEvent(true)
                updateFromTouch(event)
            }
            MotionEvent.ACTION_MOVE -> updateFromTouch(event)
            MotionEvent.ACTION_UP -> {
                updateFromTouch(event)
                dragging = false
                lastPoint = null
                // Sent after the raw update, with point's tone and color rounded to the grid; tone
                // 37 becomes round(1.85) * 20 = 40. Cancel sends no snapped value.
                onChange?.invoke(PaletteValues((point.tone / 20f).roundToInt() * 20f, (point.color / 20f).roundToInt() * 20f, point.intensity))
                parent.requestDisallowInterceptTouchEvent(false)
                super.performClick()
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                lastPoint = null
                parent.requestDisallowInterceptTouchEvent(false)
                invalidate()
            }
        }
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
