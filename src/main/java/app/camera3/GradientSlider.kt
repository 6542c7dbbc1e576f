/*
 * A horizontal slider drawn in a 100-unit-wide coordinate space scaled to the view's width. It has
 * a gradient-filled track, a lighter gradient outline, and a white thumb with a radius of 6 units,
 * positioned from value (0 to 100). Touches convert x back to a whole-number value and report it
 * through onValueChanged, with onDragStart firing on ACTION_DOWN. Touch handling never writes
 * value, so the owner must set value and invalidate the view to move the thumb.
 */
package app.camera3

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

class GradientSlider(context: Context) : View(context) {
    var value: Float = 100f
    var onValueChanged: ((Float) -> Unit)? = null
    var onDragStart: (() -> Unit)? = null

    val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        isClickable = true
        isFocusable = true
    }

    override fun onDraw(canvas: Canvas) {
        // Maps 100 units onto the view's width. For example, a 300-pixel view gives a scale of 3,
        // and height / scale expresses the height in the same units.
        val scale = width / 100f
        canvas.save()
        canvas.scale(scale, scale)
        val centerY = height / scale / 2f
        trackPaint.shader = LinearGradient(
            0f,
            centerY,
            100f,
            centerY,
            intArrayOf(0xFF222222.toInt(), 0xFF4D6670.toInt(), 0xFF71BAAC.toInt()),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP,
        )
        // The fill is a 10-unit-tall track centered vertically, with fully rounded ends.
        canvas.drawRoundRect(RectF(0f, centerY - 5f, 100f, centerY + 5f), 5f, 5f, trackPaint)
        trackPaint.shader = LinearGradient(
            0f,
            centerY,
            100f,
            centerY,
            intArrayOf(0xFF595959.toInt(), 0xFF7A8C94.toInt(), 0xFF95CBC1.toInt()),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP,
        )
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeWidth = 2f
        // The 2-unit outline stroke is inset by 1 unit, so it stays inside the filled track.
        canvas.drawRoundRect(RectF(1f, centerY - 4f, 99f, centerY + 4f), 4f, 4f, trackPaint)
        trackPaint.shader = null
        trackPaint.style = Paint.Style.FILL
        trackPaint.color = 0xFFFFFFFF.toInt()
        // The thumb's center runs from 6 to 94 units, which keeps its 6-unit radius within the
        // track. A value of 50 places it at 50.
        canvas.drawCircle(value / 100f * 88f + 6f, centerY, 6f, trackPaint)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP,
            -> {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    onDragStart?.invoke()
                }
                // Stops scrolling parents from taking over the gesture while the thumb is being
                // dragged.
                parent.requestDisallowInterceptTouchEvent(true)
                // Reverses the thumb mapping. On a 300-pixel view, x = 150 is 50 units, and (50 -
                // 6) / 88 * 100 = 50. The result is clamped to 0 to 100 and rounded to a whole
                // step.
                onValueChanged?.invoke((((event.x / width * 100f) - 6f) / 88f * 100f).coerceIn(0f, 100f).roundToInt().toFloat())
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    // Calls View's performClick on release, so click listeners and accessibility
                    // see the drag as a click.
                    super.performClick()
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
