/*
 * Produces a blurred background bitmap in three stages. The source is centre-cropped to the
 * requested aspect, the crop is drawn into a new ARGB_8888 bitmap in one filtered scaling draw,
 * and three pairs of box passes run over its pixels. Repeated box passes approximate a Gaussian
 * blur at linear cost per pixel.
 */
package app.util3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import kotlin.math.max
import kotlin.math.roundToInt

/** Background blur for borders and the preview: centre-crop to an aspect, scale down, box-blur. */
object BlurUtils {
    /**
     * Crops [source] around its centre to [aspect] (width / height), scales it to [targetWidth] wide and
     * blurs it with three box passes (radius 1/24 of the width). The source is left as it is; null when
     * the sizes are unusable.
     */
    @JvmStatic
    fun blur(source: Bitmap, aspect: Float, targetWidth: Int): Bitmap? {
        if (source.width <= 0 || source.height <= 0 || aspect <= 0f || targetWidth <= 0) return null
        // Example: width 120 at aspect 0.75 gives 160 rows; the height is never below 1.
        val targetHeight = max(1, (targetWidth / aspect).roundToInt())
        val sourceAspect = source.width / source.height.toFloat()
        // A source wider than the aspect loses equal strips left and right, otherwise top and
        // bottom; e.g. 1000×500 at aspect 1 keeps x 250 to 750.
        val crop = if (sourceAspect > aspect) {
            val w = (source.height * aspect).roundToInt()
            Rect((source.width - w) / 2, 0, (source.width + w) / 2, source.height)
        } else {
            val h = (source.width / aspect).roundToInt()
            Rect(0, (source.height - h) / 2, source.width, (source.height + h) / 2)
        }
        val out = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        Canvas(out).drawBitmap(source, crop, Rect(0, 0, targetWidth, targetHeight), Paint(Paint.FILTER_BITMAP_FLAG))
        val pixels = IntArray(targetWidth * targetHeight)
        out.getPixels(pixels, 0, targetWidth, 0, 0, targetWidth, targetHeight)
        // 120 wide gives radius 5, an 11-pixel window; outputs narrower than 48 still blur with
        // radius 1.
        val radius = max(1, targetWidth / 24)
        val scratch = IntArray(pixels.size)
        // Each round blurs rows from pixels into scratch and then columns back into pixels, so the
        // final result always ends in pixels.
        repeat(3) {
            boxPass(pixels, scratch, targetWidth, targetHeight, radius, true)
            boxPass(scratch, pixels, targetWidth, targetHeight, radius, false)
        }
        out.setPixels(pixels, 0, targetWidth, 0, 0, targetWidth, targetHeight)
        return out
    }

    // One running-sum box pass along rows (horizontal) or columns, clamping at the edges.
    private fun boxPass(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val window = 2 * r + 1
        for (line in 0 until lines) {
            fun at(i: Int): Int {
                // Clamping repeats the edge pixel for positions outside the line.
                val c = i.coerceIn(0, len - 1)
                return if (horizontal) src[line * w + c] else src[c * w + line]
            }
            var a = 0; var red = 0; var g = 0; var b = 0
            // Seeds the sums with the window centred on position 0; the first pixel counts r + 1
            // times.
            for (i in -r..r) {
                val p = at(i)
                // ushr keeps alpha unsigned, so opaque pixels add 255 rather than a negative
                // value.
                a += p ushr 24; red += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
            }
            for (i in 0 until len) {
                // Integer division truncates each channel average towards zero.
                val value = ((a / window) shl 24) or ((red / window) shl 16) or ((g / window) shl 8) or (b / window)
                if (horizontal) dst[line * w + i] = value else dst[i * w + line] = value
                // Slides the window one step: add the pixel entering on the right and drop the one
                // leaving on the left.
                val add = at(i + r + 1)
                val drop = at(i - r)
                a += (add ushr 24) - (drop ushr 24)
                red += ((add shr 16) and 0xff) - ((drop shr 16) and 0xff)
                g += ((add shr 8) and 0xff) - ((drop shr 8) and 0xff)
                b += (add and 0xff) - (drop and 0xff)
            }
        }
    }
}
