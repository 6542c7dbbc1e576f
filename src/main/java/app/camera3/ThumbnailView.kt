package app.camera3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.util.DensityUtil
import app.util.ResultCallback
import java.util.concurrent.Executors

/**
 * Shows the latest capture preview: an empty icon when there is nothing, a spinner while a capture
 * runs, and the bitmap with a border afterwards.
 */
class ThumbnailView(context: Context) : FrameLayout(context) {

    val image = ImageView(context)
    val progress = ProgressBar(context)
    val border = GradientDrawable()
    private val handler = Handler(Looper.getMainLooper())
    private val executor = Executors.newSingleThreadExecutor()
    val emptyIcon: ImageView

    var previewBitmap: Bitmap? = null
    var captureCount = 0

    var onContentVisibilityChanged: ResultCallback? = null

    var hasContent: Boolean = false

    init {
        // The density factor is applied twice here: once by hand and once by applyDimension. At
        // density 3, 4 gives a radius of 36 px.
        border.cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            DensityUtil.getDensity(context) * 4f,
            context.resources.displayMetrics
        )
        // Keeps the stroke at least 1 px wide even when the scaled value truncates to 0.
        border.setStroke(
            Math.max(1, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                DensityUtil.getDensity(context) * 1f,
                context.resources.displayMetrics
            ).toInt()),
            0x33FFFFFF
        )

        background = GradientDrawable().apply {
            cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                DensityUtil.getDensity(context) * 4f,
                context.resources.displayMetrics
            )
            setColor(0xFF18181A.toInt())
        }
        // Clips children to the rounded background so the centre-cropped image has rounded corners
        // too.
        clipToOutline = true

        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.visibility = GONE

        progress.isIndeterminate = true
        progress.scaleX = 0.6f
        progress.scaleY = 0.6f

        addView(image, LayoutParams(-1, -1))
        addView(progress, LayoutParams(-2, -2, Gravity.CENTER))

        emptyIcon = ImageView(context).apply {
            setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_gallery_empty"))
            alpha = 0.2f
            isClickable = false
        }
        addView(emptyIcon, LayoutParams(DensityUtil.dpToPx(this, 24f), DensityUtil.dpToPx(this, 24f), Gravity.CENTER))
    }

    /**
     * Returns to the empty state and notifies listeners with false.
     */
    fun reset() {
        hasContent = false
        previewBitmap = null
        image.setImageDrawable(null)
        image.visibility = GONE
        setForeground(null)
        progress.visibility = GONE
        emptyIcon.visibility = VISIBLE
        onContentVisibilityChanged?.invoke(false)
    }

    /** Shows [bitmap] as the latest photo. */
    fun showBitmap(bitmap: Bitmap) {
        previewBitmap = bitmap
        setCaptureState(false)
    }

    fun setCaptureState(capturing: Boolean) {
        if (capturing) {
            // captureCount only ever grows here; nothing shown reads it or counts it back down.
            captureCount++
            image.visibility = GONE
            setForeground(null)
            emptyIcon.visibility = GONE
            progress.visibility = VISIBLE
            hasContent = true
            onContentVisibilityChanged?.invoke(true)
        } else {
            progress.visibility = GONE
            val bitmap = previewBitmap
            // Ending a capture with no preview bitmap falls back to reset, so the view shows empty
            // rather than a blank frame.
            if (bitmap == null) {
                reset()
                return
            }
            hasContent = true
            emptyIcon.visibility = GONE
            image.setImageBitmap(bitmap)
            image.visibility = VISIBLE
            // The border is a foreground so it draws over the image.
            setForeground(border)
            onContentVisibilityChanged?.invoke(true)
        }
    }
}
