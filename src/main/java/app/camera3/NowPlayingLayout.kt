/*
 * A frame that hosts a camera preview inside a selectable photo border. From bottom to top, its
 * children are the blurred cover image, a dim overlay, the preview, the artwork and the ring.
 * setArtwork chooses which children are visible and sets the background color. onLayout places the
 * preview at the artwork's normalized content rectangle and gives it a rounded clip that depends
 * on the style. The cover and dim layers show only for LOCAL1, and the ring only for NONE.
 */
package app.camera3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.camera2.BlurPreviewView
import app.util.DensityUtil

class NowPlayingLayout(
    context: Context,
    private val contentView: BlurPreviewView,
) : FrameLayout(context) {
    val artworkView = ArtworkOrIconView(0, context).apply {
        content = XtAiBorderArtwork()
        isClickable = false
    }
    val ringView = ColorRingView(context)
    val coverImage = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
        visibility = View.GONE
    }
    val dimOverlay = View(context).apply {
        setBackgroundColor(0x1A000000)
        visibility = View.GONE
    }

    /**
     * The current artwork, whose style and content rectangle are read by onLayout and
     * setBlurredBackground.
     */
    private var artwork: XtAiBorderArtwork = XtAiBorderArtwork()

    init {
        // Disabling clipping lets ringView, which is laid out 4dp outside every edge, draw beyond
        // this layout's bounds.
        clipChildren = false
        clipToPadding = false
        setBackgroundColor(Color.BLACK)
        addView(coverImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(dimOverlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The zero-size params are placeholders, because onLayout assigns the preview's real
        // bounds.
        addView(contentView, LayoutParams(0, 0))
        addView(artworkView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(ringView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Applying the default artwork here makes the initial visibility and background follow the
        // same rules as later changes.
        setArtwork(XtAiBorderArtwork())
    }

    fun setArtwork(newArtwork: XtAiBorderArtwork) {
        artwork = newArtwork
        artworkView.content = newArtwork
        artworkView.invalidate()
        val local1 = newArtwork.style == BorderStyle.LOCAL1
        coverImage.visibility = if (local1) View.VISIBLE else View.GONE
        dimOverlay.visibility = if (local1) View.VISIBLE else View.GONE
        if (!local1) {
            // Clears the blurred bitmap when switching away from LOCAL1, so the image view no
            // longer references it.
            coverImage.setImageDrawable(null)
        }
        if (newArtwork.style == BorderStyle.NONE) {
            setBackgroundColor(Color.BLACK)
            ringView.visibility = View.VISIBLE
            artworkView.visibility = View.GONE
        } else {
            setBackgroundColor(newArtwork.canvasBackground)
            ringView.visibility = View.GONE
            artworkView.visibility = View.VISIBLE
        }
        // A new artwork can move the content rectangle, so a layout pass is requested to
        // reposition the preview.
        requestLayout()
    }

    fun getArtwork(): XtAiBorderArtwork = artwork

    fun getContentView(): View = contentView

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val localWidth = right - left
        val localHeight = bottom - top
        coverImage.layout(0, 0, localWidth, localHeight)
        dimOverlay.layout(0, 0, localWidth, localHeight)
        ringView.layout(
            -DensityUtil.dpToPx(this, 4f),
            -DensityUtil.dpToPx(this, 4f),
            localWidth + DensityUtil.dpToPx(this, 4f),
            localHeight + DensityUtil.dpToPx(this, 4f),
        )
        artworkView.layout(0, 0, localWidth, localHeight)
        // For example, with a width of 1080 and norm left and right of 0.1 and 0.9, the preview
        // spans 108 to 972 pixels.
        contentView.layout(
            (artwork.contentRectNorm.left * localWidth).toInt(),
            (artwork.contentRectNorm.top * localHeight).toInt(),
            (artwork.contentRectNorm.right * localWidth).toInt(),
            (artwork.contentRectNorm.bottom * localHeight).toInt(),
        )
        val radius = if (artwork.style == BorderStyle.NONE) {
            DensityUtil.dpToPxFloat(this, 16f)
        } else if (artwork.style == BorderStyle.LOCAL1) {
            // Uses 16 units of the 375-wide design, the same scaling as ArtworkRenderer, so a
            // 1125-pixel-wide layout gives a radius of 48 pixels.
            localWidth * 16f / 375f
        } else {
            0f
        }
        // A new provider is set on every layout, and clipToOutline applies its rounded corners to
        // the preview. The radius is 0 for all styles other than NONE and LOCAL1.
        contentView.outlineProvider = RoundOutlineProvider(radius)
        contentView.clipToOutline = true
    }

    /**
     * Takes ownership of the bitmap. It is displayed for LOCAL1 and recycled immediately for any
     * other style, so callers must not use it after this call.
     */
    fun setBlurredBackground(bitmap: Bitmap) {
        if (artwork.style == BorderStyle.LOCAL1) {
            coverImage.setImageBitmap(bitmap)
        } else {
            bitmap.recycle()
        }
    }
}
