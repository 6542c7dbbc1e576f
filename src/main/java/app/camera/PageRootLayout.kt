/*
 * Acts as the camera page's root container. On each layout pass it sizes the viewfinder and the
 * controls, feedback and dialog layers to the full view. Once the viewfinder guide has a size, it
 * maps that guide through previewMapper for the guide overlay. It then derives the palette
 * rectangle that places the palette views, hint pill and touch view. Window inset, focus and
 * system UI callbacks forward to the page's scheduleFocusHide and cancelFocusHide, and touches
 * that no child takes end here and are consumed.
 */
package app.camera

import android.app.Activity
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import app.log.AppLog
import app.util.DensityUtil

/** Root view of the AI camera page; lays out the page's layers and reacts to system bar changes. */
class PageRootLayout(private val page: CameraPage, activity: Activity) : FrameLayout(activity) {

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // A visible navigation bar schedules the page's focus hide; a hidden one cancels any
        // pending one.
        if (WindowInsetsCompat.toWindowInsetsCompat(insets, this).isVisible(WindowInsetsCompat.Type.navigationBars())) {
            page.scheduleFocusHide()
        } else {
            page.cancelFocusHide()
        }
        return super.onApplyWindowInsets(insets)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val width = right - left
        val height = bottom - top
        page.viewfinderView.layout(0, 0, width, height)
        val hintPill = page.hintPill
        val viewfinderView = page.viewfinderView
        val guide = viewfinderView.viewfinderGuide.let { Rect(it.left, it.top, it.right, it.bottom) }
        // An empty guide, e.g. before the viewfinder has set it, skips all palette-based placement
        // and leaves those views at their previous bounds.
        if (guide.width() > 0 && guide.height() > 0) {
            val mapped = page.previewMapper().mapRect(
                RectF(guide.left.toFloat(), guide.top.toFloat(), guide.right.toFloat(), guide.bottom.toFloat())
            )
            page.guideOverlay.layout(mapped.left.toInt(), mapped.top.toInt(), mapped.right.toInt(), mapped.bottom.toInt())
            val palette = page.computePaletteViewfinderRect()
            // Stored on the page before the palette views are placed with it, so page state
            // matches the laid-out views.
            page.paletteViewfinderRect = palette
            page.paletteView.layout(palette.left.toInt(), palette.top.toInt(), palette.right.toInt(), palette.bottom.toInt())
            page.paletteMaskView.layout(palette.left.toInt(), palette.top.toInt(), palette.right.toInt(), palette.bottom.toInt())
            page.paletteBorderView.layout(palette.left.toInt(), palette.top.toInt(), palette.right.toInt(), palette.bottom.toInt())
            // The hint pill hugs its text, centred horizontally and 56 dp above the palette's bottom edge.
            val label = hintPill.label
            val textWidth = label.paint.measureText(label.text.toString())
            // The pill is 76 dp plus the text width, truncated and then given 1 px more; e.g.
            // density 2 and 100 px of text give 253 px, then capped at the palette width minus 24
            // dp.
            var pillWidth = (DensityUtil.dpToPxFloat(hintPill, 76f) + textWidth).toInt() + 1
            val maxWidth = palette.width().toInt() - page.dpF(24f).toInt()
            if (pillWidth > maxWidth) {
                pillWidth = maxWidth
            }
            val pillHeight = page.dpF(44f).toInt()
            val pillLeft = palette.centerX().toInt() - pillWidth / 2
            val pillBottom = palette.bottom.toInt() - page.dpF(56f).toInt()
            // Measured at exact size before layout so the pill's children lay out against these
            // bounds.
            hintPill.measure(
                View.MeasureSpec.makeMeasureSpec(pillWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pillHeight, View.MeasureSpec.EXACTLY)
            )
            hintPill.layout(pillLeft, pillBottom - pillHeight, pillWidth + pillLeft, pillBottom)
            // Measured at the palette's size too, so the touch view's own parts (zoom stops, exposure bar) get theirs.
            page.paletteTouchView.measure(
                View.MeasureSpec.makeMeasureSpec(palette.width().toInt(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(palette.height().toInt(), View.MeasureSpec.EXACTLY)
            )
            page.paletteTouchView.layout(palette.left.toInt(), palette.top.toInt(), palette.right.toInt(), palette.bottom.toInt())
        }
        page.controlsLayer.layout(0, 0, width, height)
        page.feedbackLayer.layout(0, 0, width, height)
        page.dialogView?.layout(0, 0, width, height)
    }

    // Swallows every touch that reaches the root.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            AppLog.debug("XtAiCameraPage", "[XtAICamera] touchBoundary consumed phase=began")
        }
        // Returning true on ACTION_DOWN keeps the rest of the gesture here, so it does not reach
        // anything behind the page.
        return true
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Regaining focus while immersive schedules the hide; losing focus or non-immersive mode
        // cancels it.
        if (hasWindowFocus && page.immersiveEnabled) {
            page.scheduleFocusHide()
        } else {
            page.cancelFocusHide()
        }
    }

    @Suppress("DEPRECATION")
    override fun onWindowSystemUiVisibilityChanged(visible: Int) {
        super.onWindowSystemUiVisibilityChanged(visible)
        // A cleared hide-navigation flag means the bar is showing, so a hide is scheduled; a set
        // flag does nothing here.
        if ((visible and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            page.scheduleFocusHide()
        }
    }
}
