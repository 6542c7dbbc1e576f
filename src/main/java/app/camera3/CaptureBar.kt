/*
 * Lays out the shutter bar and turns its button presses into the plain callbacks the overlay
 * listens on. It also shows photos and the chosen border icon. Each PressableFrameLayout's
 * onActivate goes through a ForwardCallback with its own index, 0 to 3. Image files are decoded
 * off the main thread on a single-thread executor and handed back through a main-looper Handler;
 * the executor is shut down on detach and recreated on the next load. setSelectedTab and
 * setCaptureState switch which buttons show and how the shutter looks.
 */
package app.camera3

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.camera.CameraTab
import app.util.DensityUtil
import java.io.File
import java.util.concurrent.Executors

/** The bar under the preview: shutter, filter, filter undo and border buttons forward their taps here. */
open class CaptureBar(context: Context) : FrameLayout(context) {
    @JvmField
    var onCaptureTapped: (() -> Unit)? = null
    @JvmField
    var onFilterTapped: (() -> Unit)? = null
    @JvmField
    var onFilterUndoTapped: (() -> Unit)? = null
    @JvmField
    var onBorderTapped: (() -> Unit)? = null

    /** The latest photo, shown left of the shutter. */
    val thumbnail = ThumbnailView(context)
    val shutterButton = PressableFrameLayout(context)
    val filterButton = PressableFrameLayout(context)
    val filterIcon = ImageView(context)
    val filterBadge = View(context)
    val undoButton = PressableFrameLayout(context)
    val borderButton = PressableFrameLayout(context)
    val borderIcon = ImageView(context)
    /**
     * Read by setSelectedTab: the undo button shows only when this is true and the tab is CAMERA.
     */
    var showUndo = false
    var tab = CameraTab.CAMERA
    /**
     * Posts decoded bitmaps back to the main thread, where the ImageViews may be touched.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One worker thread runs decodes in request order. When icons are requested in quick
     * succession, the last request's bitmap is the last one set.
     */
    private var executor = Executors.newSingleThreadExecutor()

    init {
        shutterButton.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(-1)
            setStroke(DensityUtil.dpToPx(this@CaptureBar, 4f), 0x66FFFFFF)
        }
        shutterButton.onActivate = ForwardCallback(this, 0)::invoke
        filterButton.onActivate = ForwardCallback(this, 1)::invoke
        undoButton.onActivate = ForwardCallback(this, 2)::invoke
        borderButton.onActivate = ForwardCallback(this, 3)::invoke
        filterIcon.scaleType = ImageView.ScaleType.CENTER_CROP
        filterIcon.setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_camera_filter_entry_new"))
        filterButton.addView(filterIcon, LayoutParams(DensityUtil.dpToPx(this, 48f), DensityUtil.dpToPx(this, 48f), Gravity.CENTER))
        filterBadge.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(-13312) }
        filterBadge.visibility = View.GONE
        filterButton.addView(filterBadge, LayoutParams(DensityUtil.dpToPx(this, 6f), DensityUtil.dpToPx(this, 6f), Gravity.TOP or Gravity.END))
        undoButton.addView(ImageView(context).apply {
            setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_palette_reset"))
        }, LayoutParams(DensityUtil.dpToPx(this, 20f), DensityUtil.dpToPx(this, 20f), Gravity.CENTER))
        undoButton.visibility = View.GONE
        borderIcon.scaleType = ImageView.ScaleType.CENTER_CROP
        borderButton.addView(borderIcon, LayoutParams(DensityUtil.dpToPx(this, 36f), DensityUtil.dpToPx(this, 36f), Gravity.CENTER))

        // Horizontal placement is by margins: thumbnail 24 dp and border button 84 dp from the
        // start, shutter centred, undo 84 dp and filter 24 dp from the end.
        addView(thumbnail, LayoutParams(DensityUtil.dpToPx(this, 44f), DensityUtil.dpToPx(this, 44f), Gravity.START or Gravity.CENTER_VERTICAL).apply {
            marginStart = DensityUtil.dpToPx(this@CaptureBar, 24f)
        })
        addView(borderButton, LayoutParams(DensityUtil.dpToPx(this, 48f), DensityUtil.dpToPx(this, 48f), Gravity.START or Gravity.CENTER_VERTICAL).apply {
            marginStart = DensityUtil.dpToPx(this@CaptureBar, 84f)
        })
        addView(shutterButton, LayoutParams(DensityUtil.dpToPx(this, 72f), DensityUtil.dpToPx(this, 72f), Gravity.CENTER))
        addView(undoButton, LayoutParams(DensityUtil.dpToPx(this, 36f), DensityUtil.dpToPx(this, 36f), Gravity.END or Gravity.CENTER_VERTICAL).apply {
            marginEnd = DensityUtil.dpToPx(this@CaptureBar, 84f)
        })
        addView(filterButton, LayoutParams(DensityUtil.dpToPx(this, 48f), DensityUtil.dpToPx(this, 48f), Gravity.END or Gravity.CENTER_VERTICAL).apply {
            marginEnd = DensityUtil.dpToPx(this@CaptureBar, 24f)
        })
    }

    /** Shows the chosen border's icon on the border button; none shows the empty button. */
    fun setSelectedBorderIcon(icon: File?) {
        // Cleared first, so the old icon does not linger while a new one decodes or when the new
        // file is missing.
        borderIcon.setImageDrawable(null)
        if (icon == null || !icon.exists()) return
        loadInto(icon) { borderIcon.setImageBitmap(it) }
    }

    /** A capture runs: the shutter is disabled and the thumbnail shows its progress. */
    fun setCaptureState(capturing: Boolean) {
        shutterButton.isEnabled = !capturing
        // The half alpha marks the disabled shutter; both revert when capturing is false.
        shutterButton.alpha = if (capturing) 0.5f else 1f
        thumbnail.setCaptureState(capturing)
    }

    /** The bar's buttons show on the camera tab only. */
    fun setSelectedTab(tab: CameraTab) {
        this.tab = tab
        val visibility = if (tab == CameraTab.CAMERA) View.VISIBLE else View.GONE
        shutterButton.visibility = visibility
        filterButton.visibility = visibility
        borderButton.visibility = visibility
        // Leaving the camera tab always hides undo; returning shows it only if showUndo is still
        // set.
        undoButton.visibility = if (tab == CameraTab.CAMERA && showUndo) View.VISIBLE else View.GONE
    }

    /** Shows the newest stored photo in the thumbnail, or the empty state when there is none. */
    fun showLatestPhoto(photo: File?) {
        // A null or missing file shows the empty thumbnail instead of attempting a load.
        if (photo == null || !photo.exists()) {
            thumbnail.showEmpty()
            return
        }
        showCapture(photo)
    }

    /** Shows a just-captured photo in the thumbnail. */
    fun showCapture(file: File) {
        thumbnail.load(file)
    }

    private fun loadInto(file: File, target: (android.graphics.Bitmap) -> Unit) {
        // After onDetachedFromWindow, the old executor would reject new work, so a fresh one is
        // made.
        if (executor.isShutdown) executor = Executors.newSingleThreadExecutor()
        executor.execute {
            // inSampleSize 8 decodes at one eighth of each side: a 4000×3000 file becomes a
            // 500×375 bitmap.
            val options = BitmapFactory.Options().apply { inSampleSize = 8 }
            // An undecodable file yields null and nothing is posted, leaving the icon cleared.
            val bitmap = BitmapFactory.decodeFile(file.absolutePath, options) ?: return@execute
            handler.post { target(bitmap) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // shutdown lets decodes already queued finish, and their results are still posted, but no
        // new work is accepted.
        executor.shutdown()
    }
}
