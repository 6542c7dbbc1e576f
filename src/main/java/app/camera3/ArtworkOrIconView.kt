/*
 * Draws one of two things, chosen by mode. Mode 0 hands content, as an XtAiBorderArtwork, to
 * ArtworkRenderer to fill the whole view bounds. Mode 1 strokes a small white chevron with the
 * Paint that init stores in content. In mode 0 the caller must assign an artwork to content before
 * the first draw, because init leaves it null for that mode.
 */
package app.camera3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import app.util.DensityUtil

class ArtworkOrIconView(
    val mode: Int,
    context: Context,
) : View(context) {
    /**
     * Holds whatever the mode needs: the artwork for mode 0, or the stroke Paint created in init
     * for mode 1.
     */
    var content: Any? = null

    init {
        when (mode) {
            1 -> {
                content = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.WHITE
                    style = Paint.Style.STROKE
                    // The 2dp stroke is converted to pixels for the screen density, and the round
                    // caps and joins soften the chevron's three points.
                    strokeWidth = DensityUtil.dpToPxFloat(this@ArtworkOrIconView, 2f)
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        when (mode) {
            0 -> ArtworkRenderer.drawArtwork(canvas, content as XtAiBorderArtwork, RectF(0f, 0f, width.toFloat(), height.toFloat()))
            else -> {
                val paint = content as Paint
                // The chevron's corners sit at (13,18), (20,25) and (27,18) dp, forming a downward
                // V that is 14dp wide and 7dp deep. The path is rebuilt on each draw.
                val path = Path().apply {
                    moveTo(DensityUtil.dpToPxFloat(this@ArtworkOrIconView, 13f), DensityUtil.dpToPxFloat(this@ArtworkOrIconView, 18f))
                    lineTo(DensityUtil.dpToPxFloat(this@ArtworkOrIconView, 20f), DensityUtil.dpToPxFloat(this@ArtworkOrIconView, 25f))
                    lineTo(DensityUtil.dpToPxFloat(this@ArtworkOrIconView, 27f), DensityUtil.dpToPxFloat(this@ArtworkOrIconView, 18f))
                }
                canvas.drawPath(path, paint)
            }
        }
    }
}
