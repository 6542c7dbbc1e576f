/*
 * Rounded thumbnail tile that shows a loading spinner, a decoded image with a light outline, or a
 * faint empty icon. load hands decoding to a single-thread executor. setCaptureState switches
 * between the spinner while capturing and the last decoded bitmap afterwards, falling back to the
 * empty state when there is no bitmap. Each state change reports through onLoaded whether the tile
 * now counts as having an image.
 */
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
import app.camera.DispatchRunnable
import java.io.File
import java.util.concurrent.Executors

class ThumbnailView(context: Context) : FrameLayout(context) {

    val imageView = ImageView(context)
    val placeholderView = ProgressBar(context)
    /**
     * Set as the foreground only while a bitmap is shown.
     */
    val highlightForeground = GradientDrawable()
    val uiHandler = Handler(Looper.getMainLooper())
    /**
     * A single thread runs decodes in call order; it is replaced with a new executor when a detach
     * has shut it down.
     */
    private var executor = Executors.newSingleThreadExecutor()
    val emptyIcon: ImageView

    var bitmap: Bitmap? = null
    var captureCount = 0
    /** Bumped by each [load], so a decode that finishes after a newer one started is dropped. */
    var loadGeneration = 0

    var onLoaded: ResultCallback? = null

    var hasImage: Boolean = false

    init {
        highlightForeground.cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            DensityUtil.getDensity(context) * 4f,
            context.resources.displayMetrics
        )
        // The stroke width is clamped to at least 1px so the outline never disappears.
        highlightForeground.setStroke(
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
        // Clips the children to the rounded background outline so the image corners match it.
        clipToOutline = true

        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.visibility = GONE

        placeholderView.isIndeterminate = true
        placeholderView.scaleX = 0.6f
        placeholderView.scaleY = 0.6f

        addView(imageView, LayoutParams(-1, -1))
        addView(placeholderView, LayoutParams(-2, -2, Gravity.CENTER))

        emptyIcon = ImageView(context).apply {
            setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_gallery_empty"))
            alpha = 0.2f
            isClickable = false
        }
        addView(emptyIcon, LayoutParams(DensityUtil.dpToPx(this, 24f), DensityUtil.dpToPx(this, 24f), Gravity.CENTER))
    }

    fun showEmpty() {
        hasImage = false
        // Also clears the stored bitmap, so a later setCaptureState(false) lands here as well.
        bitmap = null
        imageView.setImageDrawable(null)
        imageView.visibility = GONE
        setForeground(null)
        placeholderView.visibility = GONE
        emptyIcon.visibility = VISIBLE
        onLoaded?.invoke(false)
    }

    /** Decodes [file] off the UI thread (DispatchRunnable 2) and shows it when done (DispatchRunnable 3). */
    fun load(file: File) {
        // An executor shut down by an earlier detach cannot accept work, so a new one is made;
        // without this, execute would throw.
        if (executor.isShutdown) executor = Executors.newSingleThreadExecutor()
        // The pre-increment gives this request a generation number that any later load will
        // exceed.
        executor.execute(DispatchRunnable(this, ++loadGeneration, file, 2))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // shutdown lets queued decodes finish but refuses new ones until load creates a new
        // executor.
        executor.shutdown()
    }

    fun setCaptureState(capturing: Boolean) {
        if (capturing) {
            // Counted on each capture start and not reset anywhere in this class.
            captureCount++
            imageView.visibility = GONE
            setForeground(null)
            emptyIcon.visibility = GONE
            placeholderView.visibility = VISIBLE
            // hasImage is true during capture even before a bitmap exists, so listeners see the
            // tile as filled while the spinner runs.
            hasImage = true
            onLoaded?.invoke(true)
        } else {
            placeholderView.visibility = GONE
            val bitmap = this.bitmap
            // With no decoded bitmap, the tile goes empty, which also reports false to onLoaded.
            if (bitmap == null) {
                showEmpty()
                return
            }
            hasImage = true
            emptyIcon.visibility = GONE
            imageView.setImageBitmap(bitmap)
            imageView.visibility = VISIBLE
            setForeground(highlightForeground)
            onLoaded?.invoke(true)
        }
    }
}
