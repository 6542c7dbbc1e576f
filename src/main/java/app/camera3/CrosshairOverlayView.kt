/*
 * Draws a crosshair at a smoothed point over the preview and runs one-shot callbacks as the
 * compose flow moves through CameraPhase values. setPhase is the only way to change the phase. It
 * clears tracking on IDLE, fires the pending lock completion on LOCKING, and fires the finished
 * completion on FINISHED, with the transition callbacks before it; then it redraws. The points and
 * smoothedNanos are public fields written by the caller; onDraw reads only smoothedPoint.
 */
package app.camera3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.View
import app.util.DensityUtil

/**
 * The compose crosshair over the preview: it draws the tracked [smoothedPoint] (moving toward
 * [targetPoint]) while analysing, guiding and locking; entering FINISHED runs the finished
 * completion, with the filter transition callbacks around it when [filterTransition] is set.
 */
class CrosshairOverlayView(context: Context) : View(context) {
    @JvmField
    var targetPoint: PointF? = null
    @JvmField
    var smoothedPoint: PointF? = null
    @JvmField
    var smoothedNanos = 0L
    var phase = CameraPhase.IDLE
        private set
    var filterTransition = false
    var onTransitionStart: Function0<*>? = null
    var onTransitionEnd: Function0<*>? = null
    /**
     * Once true, entering FINISHED no longer fires the transition callbacks.
     */
    var transitionStarted = false
    private var finishedCompletion: Function0<*>? = null
    private var targetLockCompletion: Function0<*>? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = -1
    }

    fun setFinishedCompletion(completion: Function0<*>?) { finishedCompletion = completion }

    fun setTargetLockCompletion(completion: Function0<*>?) { targetLockCompletion = completion }

    fun setPhase(phase: CameraPhase) {
        this.phase = phase
        when (phase) {
            CameraPhase.IDLE -> {
                targetPoint = null
                smoothedPoint = null
                smoothedNanos = 0L
            }
            // Cleared before invoking, so the completion runs once even if it calls setPhase
            // again; with none set, LOCKING only redraws.
            CameraPhase.LOCKING -> targetLockCompletion?.let { targetLockCompletion = null; it.invoke() }
            CameraPhase.FINISHED -> {
                if (filterTransition && !transitionStarted) {
                    transitionStarted = true
                    onTransitionStart?.invoke()
                    // Start and end fire back to back, with nothing between them here.
                    onTransitionEnd?.invoke()
                }
                // Runs after the transition callbacks, with the same clear-then-invoke order as
                // the lock completion.
                finishedCompletion?.let { finishedCompletion = null; it.invoke() }
            }
            else -> {}
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val point = smoothedPoint ?: return
        // Drawing happens only in ANALYZING, GUIDING and LOCKING, and only once a smoothed point
        // exists.
        if (phase == CameraPhase.IDLE || phase == CameraPhase.FINISHED) return
        paint.strokeWidth = DensityUtil.dpToPxFloat(this, 1.5f)
        val arm = DensityUtil.dpToPxFloat(this, 12f)
        canvas.drawLine(point.x - arm, point.y, point.x + arm, point.y, paint)
        canvas.drawLine(point.x, point.y - arm, point.x, point.y + arm, paint)
        // Arms reach 12 dp each way, and the ring around the point has an 18 dp radius.
        canvas.drawCircle(point.x, point.y, arm * 1.5f, paint)
    }
}
