/*
 * Gesture-driven views over the camera preview. ZoomView takes every touch on the preview: pinches
 * change zoom through a ScaleGestureDetector, a tap that was not part of a pinch places the focus
 * ring with the exposure bar beside it, and drags on that bar set exposure. Each value is clamped
 * before it is stored and then reported through onZoom, onFocus or onExposure. Tokens captured in
 * handler-posted runnables tie each delayed step to the tap or show that posted it. PendingAction
 * wraps a lambda.
 */
package app.camera3

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch.DelayedRunnable
import app.util.DensityUtil

/** A view laid over the camera preview; it takes itself off its parent when done. */
open class OverlayView(context: Context) : FrameLayout(context)

/**
 * A zoom readout with its quick zoom stops ([zoomStops]) and a focus ring; after a tap to focus the
 * exposure bar ([controls]) shows beside the ring, then fades out and is hidden.
 */
open class ZoomView(context: Context) : FrameLayout(context) {
    val controls = CameraOverlayView(1, context)
    @JvmField
    val focusRing = View(context)
    @JvmField
    val zoomStops = LinearLayout(context)
    /**
     * When off, neither a tap nor a touch on the bar shows the exposure bar.
     */
    private var exposureEnabled = false
    private var scaled = false
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    /**
     * Bumped on every showExposureBar and handed to the FadeStep it posts.
     */
    @JvmField
    var hideToken = 0
    /**
     * Bumped on each focus tap; only the delayed hide posted with the current value hides the
     * ring, so a second quick tap keeps it up for a full 1.2 s.
     */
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
            // Multiplies the current zoom by the pinch factor, then clamps: zoom 2 with factor 1.1
            // becomes 2.2, and onZoom receives the clamped value.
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
        // Dragging the bar sets the exposure: its top is 1, its bottom 0.
        controls.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                // y 0 maps to 1 and y at the bar's height to 0. On a 130 dp bar, 65 dp down gives
                // 0.5; drags past either end are clamped by setExposure.
                setExposure(1f - event.y / controls.height)
                onExposure?.invoke(controls.phase, true)
            }
            // Every touch on the bar, including down and up, shows it again and posts a new fade;
            // returning true keeps the gesture on the bar.
            showExposureBar()
            true
        }
        controls.visibility = View.GONE
        addView(controls, LayoutParams(DensityUtil.dpToPx(this, 30f), DensityUtil.dpToPx(this, 130f)))
        // A column at the middle of the right edge, clear of the page's top and bottom bars.
        zoomStops.orientation = LinearLayout.VERTICAL
        addView(zoomStops, LayoutParams(-2, -2, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setOnFocus(action: ((Float, Float) -> Any?)?) { onFocus = action }
    fun setOnZoom(action: ((Float, Boolean) -> Any?)?) { onZoom = action }
    fun setOnExposure(action: ((Float, Boolean) -> Any?)?) { onExposure = action }

    fun setZoomInteractionEnabled(enabled: Boolean) { zoomInteractionEnabled = enabled }

    /** Shows [value], kept within the zoom range. */
    fun setZoom(value: Float) {
        // maxOf keeps the upper bound at least minZoom, so coerceIn cannot throw when the reported
        // max is below min. With the default 1 and 1, every value becomes 1.
        zoom = value.coerceIn(minZoom, maxOf(minZoom, maxZoom))
    }

    fun configure(min: Float, max: Float, stops: List<Float>, current: Float) {
        minZoom = min
        maxZoom = max
        setZoom(current)
        // One small label a stop ("3x", "2x", "1x"); a tap zooms there.
        zoomStops.removeAllViews()
        for (stop in stops) zoomStops.addView(TextView(context).apply {
            // 2.0 shows as 2x and 1.5 as 1.5x; only a trailing .0 is dropped.
            text = "${stop.toString().removeSuffix(".0")}x"
            setTextColor(Color.WHITE)
            textSize = 12f
            DensityUtil.dpToPx(this, 8f).let { setPadding(it, it, it, it) }
            setOnClickListener {
                // Stop taps obey the same flag as pinches, and the zoom goes through setZoom, so a
                // stop outside the range is clamped.
                if (zoomInteractionEnabled) {
                    setZoom(stop)
                    onZoom?.invoke(zoom, true)
                }
            }
        })
    }

    /** Places the exposure bar's thumb at [value], 0 (bottom) to 1 (top). */
    fun setExposure(value: Float) {
        controls.phase = value.coerceIn(0f, 1f)
        controls.invalidate()
    }

    fun setExposureEnabled(enabled: Boolean) {
        exposureEnabled = enabled
        // Disabling hides the bar at once, without the fade.
        if (!enabled) hideExposureBar(false)
    }

    /** A pinch zooms; a tap focuses there and shows the focus ring. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // scaled is reset at each new gesture and set once a pinch is in progress, so lifting the
        // fingers after a pinch does not focus.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) scaled = false
        scaleDetector.onTouchEvent(event)
        if (scaleDetector.isInProgress) scaled = true
        if (event.actionMasked == MotionEvent.ACTION_UP && !scaled) {
            val size = focusRing.layoutParams.width
            // The ring is laid out at the top-left, so translating by half its size centres it on
            // the touch.
            focusRing.translationX = event.x - size / 2f
            focusRing.translationY = event.y - size / 2f
            focusRing.visibility = View.VISIBLE
            val token = ++focusToken
            handler.postDelayed({ if (focusToken == token) focusRing.visibility = View.GONE }, 1200L)
            // The exposure bar stands beside the ring, centred on it.
            controls.translationX = focusRing.translationX + size + DensityUtil.dpToPx(this, 8f)
            // 8 dp right of the ring and vertically centred on it: a 64 dp ring and a 130 dp bar
            // give an offset of -33 dp from the ring's top.
            controls.translationY = focusRing.translationY + (size - controls.layoutParams.height) / 2f
            showExposureBar()
            // The coordinates are in this view's space.
            onFocus?.invoke(event.x, event.y)
        }
        // Always true, so this view keeps the whole gesture.
        return true
    }

    /** Shows the exposure bar; [FadeStep] fades it out 2 s after the last show or touch. */
    private fun showExposureBar() {
        if (!exposureEnabled) return
        // Cancelling any running fade and restoring alpha lets the bar reappear fully, even
        // mid-fade or after a fade left it at 0.
        controls.animate().cancel()
        controls.alpha = 1f
        controls.visibility = View.VISIBLE
        handler.postDelayed(FadeStep(this, ++hideToken, 0), 2000L)
    }

    /** Hides the exposure bar, fading it out first when [animated]. */
    fun hideExposureBar(animated: Boolean) {
        if (!animated) {
            controls.visibility = View.GONE
            return
        }
        // Fades over 250 ms; alpha stays at 0 until showExposureBar restores it.
        controls.animate().alpha(0f).setDuration(250L).withEndAction(DelayedRunnable(this, 23)).start()
    }
}

/** An action waiting to run once. */
class PendingAction(private val action: () -> Unit) {
    /**
     * Runs the wrapped lambda on each call.
     */
    fun invoke() = action()
}
