/*
 * One OnScrollListener class serves two owners, chosen by kind and reached by casting owner. For
 * kind 0, onScrollStateChanged records a BorderPanelView's settled page. For kind 1, onScrolled
 * computes thumb positions and sizes on a FastScroller and switches its state through g. Each
 * callback ignores the other kind, so a mismatched owner is never cast.
 */
package app.camera3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import P1.FastScroller

// kind 0 tracks the settled page of a BorderPanelView, kind 1 updates a FastScroller's thumbs
class RecyclerScrollListener(
    val owner: Any,
    val kind: Int,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            0 -> {
                val panel = owner as BorderPanelView
                val recycler = panel.recycler
                // Waits for the idle state so a page is recorded only after snapping ends. A zero
                // width means the recycler has not been laid out.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recycler.width != 0) {
                    val position = (recycler.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // -1 means no page is fully visible, so the last recorded page is kept.
                    if (position != -1) {
                        panel.firstVisiblePosition = position
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            1 -> {
                val scroller = owner as FastScroller
                val offsetX = recyclerView.computeHorizontalScrollOffset()
                val offsetY = recyclerView.computeVerticalScrollOffset()
                val minimumRange = scroller.a
                val verticalRange = scroller.s.computeVerticalScrollRange()
                val viewHeight = scroller.r
                // A vertical thumb needs content taller than the view, and a view at least
                // minimumRange tall.
                scroller.t = verticalRange - viewHeight > 0 && viewHeight >= minimumRange
                val horizontalRange = scroller.s.computeHorizontalScrollRange()
                val viewWidth = scroller.q
                val needHorizontal = horizontalRange - viewWidth > 0 && viewWidth >= minimumRange
                scroller.u = needHorizontal
                val needVertical = scroller.t
                // With neither axis scrollable, g(0) is called only when v is not already 0.
                if (!needVertical && !needHorizontal) {
                    if (scroller.v != 0) {
                        scroller.g(0)
                    }
                } else {
                    if (needVertical) {
                        val height = viewHeight.toFloat()
                        // Example: viewHeight 1000, verticalRange 4000, offsetY 0 gives l =
                        // (500+0)*1000/4000 = 125 and k = min(1000, 1000*1000/4000) = 250.
                        scroller.l = ((height / 2f + offsetY) * height / verticalRange).toInt()
                        scroller.k = Math.min(viewHeight, viewHeight * viewHeight / verticalRange)
                    }
                    if (scroller.u) {
                        val width = viewWidth.toFloat()
                        scroller.o = ((width / 2f + offsetX) * width / horizontalRange).toInt()
                        // Math.min caps n at the view width. Integer division rounds the size
                        // down.
                        scroller.n = Math.min(viewWidth, viewWidth * viewWidth / horizontalRange)
                    }
                    val state = scroller.v
                    // g(1) is called only from states 0 and 1; any other value of v is left
                    // unchanged.
                    if (state == 0 || state == 1) {
                        scroller.g(1)
                    }
                }
            }
        }
    }
}
