/*
 * Draws three label/number pairs (tone, colour, intensity) from values on one line inside a dark
 * rounded box, scaled down to fit. The labels depend on the locale. Drawing happens in dp units,
 * and each number is centred in a slot as wide as "-100". getPreferredWidth measures the same
 * content so that callers can size the view.
 */
package app.camera3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.widget.FrameLayout
import app.camera.LocaleUtil
import app.camera.PaletteValues
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

internal class ToneValuesView(context: Context) : FrameLayout(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var values: PaletteValues = PaletteValues()
        set(value) {
            field = value
            invalidate()
        }

    private val titles: List<String>
        get() = if (LocaleUtil.isChinese) {
            listOf("色调", "颜色", "调色盘")
        } else {
            listOf("Tone", "Color", "Palette")
        }

    init {
        // FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false)
        background = GradientDrawable().apply {
            setColor(-0x67000000)
            cornerRadius = dpToPx(15f)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.textSize = 12f
        paint.typeface = Typeface.DEFAULT
        val contentWidth = measureContentWidth()
        // Example: content measuring 250dp in a view 200dp wide gives a scale of 0.8. Content that
        // is narrower than the view is never enlarged.
        val scale = min(1f, (width / dpToPx(1f)) / contentWidth)
        canvas.save()
        canvas.scale(dpToPx(1f), dpToPx(1f))
        canvas.translate((width / dpToPx(1f) - contentWidth * scale) / 2f, (height / dpToPx(1f)) / 2f)
        canvas.scale(scale, scale)
        val drawValues = listOf(values.tone, values.color, values.intensity)
        var startX = 12f
        val valueWidth = paint.measureText("-100")
        // Moving the baseline by half of ascent plus descent centres the text vertically on y=0,
        // which is the view's midline after the translate.
        val centerY = -(paint.descent() + paint.ascent()) / 2f
        repeat(3) { index ->
            paint.color = -0x57000001
            paint.textAlign = Paint.Align.LEFT
            canvas.drawText(titles[index], startX, centerY, paint)
            startX += 4f + paint.measureText(titles[index])
            paint.color = -0x1
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(drawValues[index].roundToInt().toString(), startX + valueWidth / 2f, centerY, paint)
            startX += valueWidth + 12f
        }
        canvas.restore()
        // The spoken description is rebuilt on every draw, so it always matches the numbers drawn.
        contentDescription = "${titles[0]} ${values.tone.roundToInt()}，${titles[1]} ${values.color.roundToInt()}，${titles[2]} ${values.intensity.roundToInt()}"
    }

    /**
     * Each pair takes its label width, 4, and the slot width. The extra 48 is the 12 of leading
     * space plus the 12 that follows each of the three pairs.
     */
    private fun measureContentWidth(): Float =
        titles.sumOf { label ->
            ((paint.measureText(label) + 4f) + paint.measureText("-100")).toDouble()
        }.toFloat() + 48f

    private fun dpToPx(value: Float): Float = value * resources.displayMetrics.density

    override fun dispatchTouchEvent(event: MotionEvent): Boolean =
        if (isEnabled) super.dispatchTouchEvent(event) else true

    fun getPreferredWidth(): Int {
        // measureText depends on the text size and typeface, so the paint is set up the same way
        // as in onDraw before measuring. The result is at least 230dp.
        paint.textSize = 12f
        paint.typeface = Typeface.DEFAULT
        return dpToPx(max(230f, measureContentWidth())).roundToInt()
    }
}
