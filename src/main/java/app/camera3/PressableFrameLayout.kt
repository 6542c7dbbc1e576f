/*
 * FrameLayout that dims to 72% alpha while pressed and fades back to full over 120ms. It runs
 * onActivate when the finger lifts inside its bounds. Normal click handling still runs, because
 * every event is passed on to super.
 */
package app.camera3

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

open class PressableFrameLayout(context: Context) : FrameLayout(context) {
    var onActivate: (() -> Unit)? = null

    init {
        // A clickable view returns true from View.onTouchEvent, so it keeps receiving the gesture
        // through to ACTION_UP.
        isClickable = true
    }

    /**
     * Final, so subclasses cannot skip the press feedback or the activation check.
     */
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return super.onTouchEvent(event)
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                animate().cancel()
                alpha = 0.72f
            }
            MotionEvent.ACTION_UP -> {
                animate().cancel()
                animate().alpha(1f).setDuration(120L).start()
                // Lifting the finger outside the view only restores alpha and does not activate.
                // The coordinates are relative to the view, so the range is 0 to width and 0 to
                // height.
                if (isEnabled && event.x in 0f..width.toFloat() && event.y in 0f..height.toFloat()) {
                    onActivate?.invoke()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                animate().cancel()
                animate().alpha(1f).setDuration(120L).start()
            }
        }
        return super.onTouchEvent(event)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!enabled) {
            animate().cancel()
        }
    }
}
