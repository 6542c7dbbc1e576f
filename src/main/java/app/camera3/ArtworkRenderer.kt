/*
 * Paints photo border designs onto a Canvas, with drawArtwork as the entry point. It maps the
 * artwork's normalized content rectangle into the target rect and derives a chin strip below it.
 * It then lays out the logo, the "Shot by" device line and the camera parameters for each
 * BorderStyle. Every position and size is given in units of a 375-wide design and scaled by the
 * rect's width. The shared paints and tempRect are mutated on every call, so concurrent draws
 * would share that state, and each helper resets the paint fields it depends on.
 */
package app.camera3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import kotlin.math.max
import kotlin.math.min

object ArtworkRenderer {
    /**
     * On API 28 and later, where the weight overload exists, this is the default typeface at
     * weight 500. Older releases fall back to the sans-serif-medium family.
     */
    val titleTypeface: Typeface =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(Typeface.DEFAULT, 500, false)
        } else {
            Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }
    val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true }
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Scratch rectangle that drawBitmapFit reuses, so no rectangle is allocated per draw.
     */
    val tempRect = RectF()

    /**
     * Converts contentRectNorm fractions into coordinates inside rect. For example, a rect
     * spanning 0 to 1000 with a norm left of 0.1 gives a left of 100.
     */
    fun artworkRect(artwork: XtAiBorderArtwork, rect: RectF): RectF = RectF(
        rect.left + rect.width() * artwork.contentRectNorm.left,
        rect.top + rect.height() * artwork.contentRectNorm.top,
        rect.left + rect.width() * artwork.contentRectNorm.right,
        rect.top + rect.height() * artwork.contentRectNorm.bottom,
    )

    // Baseline that vertically centers text drawn with textPaint on centerY.
    fun centerTextY(centerY: Float): Float =
        centerY - ((textPaint.descent() + textPaint.ascent()) / 2f)

    /**
     * Splits on runs of whitespace, and the filter drops the empty pieces produced by leading or
     * trailing spaces. For example, "  f/1.8  ISO 100" becomes [f/1.8, ISO, 100].
     */
    fun splitWords(text: String): ArrayList<String> =
        text.split(Regex("\\s+")).filterTo(ArrayList()) { it.isNotEmpty() }

    /**
     * Draws the words on one line, separated by padding and vertically centered in rect, either
     * centered or left-aligned. It sets textPaint's alignment, color, typeface and size itself, so
     * it does not depend on earlier paint state.
     */
    fun drawTextLine(
        canvas: Canvas,
        words: List<String>,
        rect: RectF,
        basePadding: Float,
        textSize: Float,
        color: Int,
        serif: Boolean,
        centerAlign: Boolean,
    ) {
        val nonEmpty = words.filterTo(ArrayList()) { it.isNotEmpty() }
        // The early return also guarantees that rect.width() is positive before it is used as a
        // divisor in the shrink step.
        if (nonEmpty.isEmpty() || rect.width() <= 0f || rect.height() <= 0f) return

        textPaint.textAlign = Paint.Align.LEFT
        textPaint.color = color
        textPaint.typeface = if (serif) titleTypeface else Typeface.DEFAULT

        var padding = basePadding
        var widths = measureWidths(nonEmpty, textSize)
        // There is one gap between each pair of words. For example, widths 20, 30 and 10 with
        // padding 5 give a total of 60 + 2*5 = 70.
        var totalWidth = widths.sum() + padding * (widths.lastIndex.coerceAtLeast(0))
        // Shrink text and spacing (down to 60%) when the line does not fit.
        if (totalWidth > rect.width()) {
            // A total of 200 in a 150-wide rect gives a scale of 0.75. In a 100-wide rect the 0.5
            // ratio is clamped up to 0.6, so the line can still be wider than rect.
            val scale = max(0.6f, rect.width() / totalWidth)
            padding *= scale
            // Re-measuring through measureWidths also leaves textPaint at the reduced size, which
            // the drawText calls below use.
            widths = measureWidths(nonEmpty, textSize * scale)
            totalWidth = widths.sum() + padding * (widths.lastIndex.coerceAtLeast(0))
        }

        var x = if (centerAlign) rect.centerX() - totalWidth / 2f else rect.left
        // centerTextY reads textPaint's current font metrics, so it has to run after the final
        // text size is set.
        val y = centerTextY(rect.centerY())
        for (index in nonEmpty.indices) {
            canvas.drawText(nonEmpty[index], x, y, textPaint)
            // Each word advances x by its measured width plus the gap, which relies on the LEFT
            // alignment set above.
            x += widths[index] + padding
        }
    }

    /**
     * As a side effect this leaves textPaint.textSize at size, and drawTextLine depends on that.
     */
    fun measureWidths(words: ArrayList<String>, size: Float): FloatArray {
        textPaint.textSize = size
        return FloatArray(words.size) { index -> textPaint.measureText(words[index]) }
    }

    /**
     * Fits the bitmap inside rect while keeping its aspect ratio, centered on both axes. For
     * example, a 200x100 bitmap in a 50x50 rect scales by 0.25 to 50x25, with a 12.5-pixel margin
     * above and below.
     */
    fun drawBitmapFit(canvas: Canvas, bitmap: Bitmap, rect: RectF) {
        // An empty bitmap would make the scale below divide by zero, so it is skipped.
        if (bitmap.width <= 0 || bitmap.height <= 0) return
        val scale = min(rect.width() / bitmap.width, rect.height() / bitmap.height)
        val width = bitmap.width * scale
        val height = bitmap.height * scale
        tempRect.set(
            rect.centerX() - width / 2f,
            rect.centerY() - height / 2f,
            rect.centerX() + width / 2f,
            rect.centerY() + height / 2f,
        )
        // Passing a null source rectangle draws the entire bitmap into tempRect.
        canvas.drawBitmap(bitmap, null, tempRect, imagePaint)
    }

    fun drawArtwork(canvas: Canvas, artwork: XtAiBorderArtwork, rect: RectF) {
        if (rect.width() <= 0f || rect.height() <= 0f) return

        // Returns pixels per design unit. With base 375 on a 1125-pixel rect, every coordinate
        // below is tripled.
        fun scale(base: Float) = rect.width() / base

        fun font(value: Float, base: Float) = scale(base) * value

        when (artwork.style) {
            // For NONE nothing is painted, and the caller shows its own border instead.
            BorderStyle.NONE -> Unit

            BorderStyle.LOCAL1 -> {
                val content = artworkRect(artwork, rect)
                // The chin is the strip below the content area, inset horizontally to the
                // content's left and right edges.
                val chin = RectF(content.left, content.bottom, content.right, rect.bottom)
                // The logo is a 20x20-unit box, centered horizontally and placed 15 to 35 units
                // below the top of rect.
                artwork.logoImage?.let {
                    drawBitmapFit(
                        canvas,
                        it,
                        RectF(rect.centerX() - 10f * scale(375f), rect.top + 15f * scale(375f), rect.centerX() + 10f * scale(375f), rect.top + 35f * scale(375f)),
                    )
                }
                textPaint.color = Color.WHITE
                textPaint.textSize = font(10f, 375f)
                textPaint.textAlign = Paint.Align.LEFT
                textPaint.typeface = Typeface.DEFAULT
                // The regular-weight prefix and the medium-weight device name are measured
                // separately, so the two-typeface string can be centered as a single unit.
                val prefix = textPaint.measureText("Shot by ")
                textPaint.typeface = titleTypeface
                val deviceWidth = textPaint.measureText(artwork.deviceName)
                val total = prefix + deviceWidth
                val y = centerTextY(chin.top + 20f * scale(375f))
                canvas.save()
                // Clipping to the chin stops a long device name from drawing over the photo area.
                canvas.clipRect(chin)
                textPaint.typeface = Typeface.DEFAULT
                canvas.drawText("Shot by ", rect.centerX() - total / 2f, y, textPaint)
                textPaint.typeface = titleTypeface
                canvas.drawText(artwork.deviceName, rect.centerX() - total / 2f + prefix, y, textPaint)
                canvas.restore()
                // Parameters and timestamp share one centered line, 30 to 37 units below the chin
                // top, in 75% opaque white. A null timestamp becomes an empty word, which
                // drawTextLine drops.
                drawTextLine(
                    canvas,
                    listOf(artwork.cameraParameters, artwork.timestamp ?: ""),
                    RectF(chin.left, chin.top + 30f * scale(375f), chin.right, chin.top + 37f * scale(375f)),
                    5f * scale(375f),
                    7f * scale(375f),
                    0xBFFFFFFF.toInt(),
                    false,
                    true,
                )
            }

            BorderStyle.LOCAL2 -> {
                val content = artworkRect(artwork, rect)
                // Unlike LOCAL1, this chin spans the full width of rect and is filled white.
                val chin = RectF(rect.left, content.bottom, rect.right, rect.bottom)
                fillPaint.color = Color.WHITE
                canvas.drawRect(chin, fillPaint)
                val timeX = chin.left + 16f * scale(375f)
                val timeY = chin.top + 16.5f * scale(375f)
                textPaint.color = Color.BLACK
                textPaint.typeface = titleTypeface
                textPaint.textSize = font(11f, 375f)
                textPaint.textAlign = Paint.Align.LEFT
                canvas.save()
                // Clips the device line to a 162 by 11 unit box ending at x 178 units. A long name
                // is therefore cut off instead of running into the logo at 186.5.
                canvas.clipRect(timeX, timeY, timeX + 162f * scale(375f), timeY + 11f * scale(375f))
                canvas.drawText("Shot by ${artwork.deviceName}", timeX, centerTextY(timeY + 5.5f * scale(375f)), textPaint)
                canvas.restore()
                // The timestamp is drawn only when present, in 8-unit grey text boxed 15 to 23
                // units below the device line's top.
                artwork.timestamp?.let {
                    textPaint.typeface = Typeface.DEFAULT
                    textPaint.textSize = font(8f, 375f)
                    textPaint.color = 0xFF8E8E93.toInt()
                    canvas.save()
                    canvas.clipRect(timeX, timeY + 15f * scale(375f), timeX + 162f * scale(375f), timeY + 23f * scale(375f))
                    canvas.drawText(it, timeX, centerTextY(timeY + 19f * scale(375f)), textPaint)
                    canvas.restore()
                }
                val logoX = chin.left + 186.5f * scale(375f)
                val logoY = chin.top + 17f * scale(375f)
                artwork.logoImage?.let {
                    drawBitmapFit(canvas, it, RectF(logoX, logoY - 1f * scale(375f), logoX + 24f * scale(375f), logoY + 23f * scale(375f)))
                }
                // The divider and parameter column appear only when there are parameters. The
                // divider is 0.5 units wide, but never thinner than 0.5 pixels.
                if (artwork.cameraParameters.isNotEmpty()) {
                    fillPaint.color = 0xFFE5E5EA.toInt()
                    canvas.drawRect(
                        RectF(logoX + 32f * scale(375f), logoY, logoX + 32f * scale(375f) + Math.max(0.5f * scale(375f), 0.5f), logoY + 22f * scale(375f)),
                        fillPaint,
                    )
                    // Passing true for serif selects titleTypeface. The words are left-aligned in
                    // a column 132 units wide.
                    drawTextLine(
                        canvas,
                        splitWords(artwork.cameraParameters),
                        RectF(logoX + 40.5f * scale(375f), logoY + 6f * scale(375f), logoX + 172.5f * scale(375f), logoY + 16f * scale(375f)),
                        6f * scale(375f),
                        10f * scale(375f),
                        Color.BLACK,
                        true,
                        false,
                    )
                }
            }

            BorderStyle.NOTIFICATION -> {
                val content = artworkRect(artwork, rect)
                val chin = RectF(content.left, content.bottom, content.right, rect.bottom)
                fillPaint.color = Color.WHITE
                // The white fill spans the full width of rect, while the logo and text are
                // positioned within the narrower chin.
                canvas.drawRect(
                    RectF(rect.left, content.bottom, rect.right, rect.bottom),
                    fillPaint,
                )
                artwork.logoImage?.let {
                    drawBitmapFit(
                        canvas,
                        it,
                        RectF(chin.centerX() - 16f * scale(375f), chin.top + 15f * scale(375f), chin.centerX() + 16f * scale(375f), chin.top + 47f * scale(375f)),
                    )
                }
                textPaint.color = Color.BLACK
                textPaint.typeface = Typeface.DEFAULT
                textPaint.textSize = font(12f, 375f)
                // CENTER alignment makes chin.centerX() the middle of the device name.
                // drawTextLine later switches the paint back to LEFT.
                textPaint.textAlign = Paint.Align.CENTER
                canvas.save()
                canvas.clipRect(chin.left, chin.top + 55f * scale(375f), chin.right, chin.top + 67f * scale(375f))
                canvas.drawText(artwork.deviceName, chin.centerX(), centerTextY(chin.top + 61f * scale(375f)), textPaint)
                canvas.restore()
                if (artwork.cameraParameters.isNotEmpty()) {
                    drawTextLine(
                        canvas,
                        splitWords(artwork.cameraParameters),
                        RectF(
                            chin.left,
                            chin.top + 75f * scale(375f),
                            chin.right,
                            chin.top + 83f * scale(375f),
                        ),
                        4f * scale(375f),
                        8f * scale(375f),
                        0xBF8E8E93.toInt(),
                        false,
                        true,
                    )
                }
            }

            // Stretches frameImage over the whole rect without keeping its aspect ratio, and draws
            // nothing when it is null.
            BorderStyle.CUSTOM -> artwork.frameImage?.let { canvas.drawBitmap(it, null, rect, imagePaint) }
        }
    }
}
