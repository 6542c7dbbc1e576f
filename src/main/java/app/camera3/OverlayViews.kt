package app.camera3

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import app.dispatch.DelayedRunnable
import app.util.DensityUtil

/** A view laid over the camera preview; it takes itself off its parent when done. */
open class OverlayView(context: Context) : FrameLayout(context)

/** A zoom readout whose [controls] (the exposure bar) fade out and are then hidden, with a focus ring. */
open class ZoomView(context: Context) : FrameLayout(context) {
    var controls: View = this
    @JvmField
    val focusRing = View(context)
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    var hideToken = 0
    @JvmField
    var focusToken = 0

    /** Zoom range, from the camera's capabilities. */
    var minZoom = 1f
    var maxZoom = 1f
    @JvmField
    var zoom = 1f
    @JvmField
    var zoomInteractionEnabled = true
    @JvmField
    var onFocus: ((Float, Float) -> Any?)? = null
    @JvmField
    var onZoom: ((Float, Boolean) -> Any?)? = null
    @JvmField
    var onExposure: ((Float, Boolean) -> Any?)? = null
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (!zoomInteractionEnabled) return false
            setZoom(zoom * detector.scaleFactor)
            onZoom?.invoke(zoom, true)
            return true
        }
    })

    init {
        focusRing.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(DensityUtil.dpToPx(this@ZoomView, 1.5f), -13312)
        }
        focusRing.visibility = View.GONE
        addView(focusRing, LayoutParams(DensityUtil.dpToPx(this, 64f), DensityUtil.dpToPx(this, 64f)))
    }

    fun setOnFocus(action: ((Float, Float) -> Any?)?) { onFocus = action }
    fun setOnZoom(action: ((Float, Boolean) -> Any?)?) { onZoom = action }
    fun setOnExposure(action: ((Float, Boolean) -> Any?)?) { onExposure = action }

    fun setZoomInteractionEnabled(enabled: Boolean) { zoomInteractionEnabled = enabled }

    /** Shows [value], kept within the zoom range. */
    fun setZoom(value: Float) {
        zoom = value.coerceIn(minZoom, maxOf(minZoom, maxZoom))
    }

    fun configure(min: Float, max: Float, stops: List<Float>, current: Float) {
        minZoom = min
        maxZoom = max
        setZoom(current)
    }

    fun setExposure(value: Float) {}

    fun setExposureEnabled(enabled: Boolean) {
        if (!enabled) hideExposureBar(false)
    }

    /** A pinch zooms; a tap focuses there and shows the focus ring. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP && !scaleDetector.isInProgress) {
            val size = focusRing.layoutParams.width
            focusRing.translationX = event.x - size / 2f
            focusRing.translationY = event.y - size / 2f
            focusRing.visibility = View.VISIBLE
            val token = ++focusToken
            handler.postDelayed({ if (focusToken == token) focusRing.visibility = View.GONE }, 1200L)
            onFocus?.invoke(event.x, event.y)
        }
        return true
    }

    /** Hides the exposure bar, fading it out first when [animated]. */
    fun hideExposureBar(animated: Boolean) {
        if (!animated) {
            controls.visibility = View.GONE
            return
        }
        controls.animate().alpha(0f).setDuration(250L).withEndAction(DelayedRunnable(this, 23)).start()
    }
}

/** An action waiting to run once. */
class PendingAction(private val action: () -> Unit) {
    fun invoke() = action()
}
