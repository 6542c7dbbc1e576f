/*
 * A base for bottom sheets that show one horizontally scrolling row and can be opened and closed
 * any number of times. The shown flag guards both directions, so repeated show or dismiss calls do
 * nothing. Subclasses plug in through label, the height values and three hooks, which show calls
 * in the order onBeforeShow, onPrepare, refresh. A scroll listener on the row is registered once,
 * in init.
 */
package app.camera3

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.util.DensityUtil

/**
 * A bottom sheet with one horizontal row (the border strip, the filter panel): [stackView] inside
 * [scrollView], placed [scrollTopMargin] dp below the top of a sheet [contentHeight] dp tall.
 * Where [slidesOnDismiss], it slides down on an animated [dismiss] and is hidden when the slide
 * ends; otherwise it hides at once.
 */
abstract class DismissibleSheet(context: Context) : FrameLayout(context) {
    abstract val label: String
    abstract val contentHeight: Float
    open val scrollTopMargin: Float = 0f
    open val slidesOnDismiss: Boolean = true

    @JvmField
    val scrollView = HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false }
    @JvmField
    val stackView = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    @JvmField
    var shown = false
    @JvmField
    var onHidden: ((Boolean) -> Unit)? = null

    init {
        // Starts hidden; show is the only path to visible.
        visibility = View.GONE
        setBackgroundColor(0xF2161616.toInt())
        // Wrap-content width lets the row grow past the sheet, so the HorizontalScrollView has
        // something to scroll.
        scrollView.addView(stackView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        scrollView.viewTreeObserver.addOnScrollChangedListener(ScrollListener(this, 0))
    }

    /** Runs just before the sheet shows. */
    open fun onBeforeShow() {}

    /** Runs when the sheet shows and while its row scrolls. */
    open fun onPrepare() {}

    /** Brings the row up to date after the sheet is shown. */
    open fun refresh() {}

    fun show() {
        if (shown) return
        shown = true
        // Cancels a running dismiss slide. ViewPropertyAnimator skips a withEndAction when
        // cancelled, so a late hide cannot undo this show.
        animate().cancel()
        (scrollView.layoutParams as LayoutParams).topMargin = DensityUtil.dpToPx(this, scrollTopMargin)
        // Reassigning layoutParams requests a new layout with the height from contentHeight;
        // before the sheet has params, this step is skipped.
        layoutParams?.let { it.height = DensityUtil.dpToPx(this, contentHeight); layoutParams = it }
        contentDescription = label
        onBeforeShow()
        // Undoes the offset a previous slide left at the sheet's full height.
        translationY = 0f
        visibility = View.VISIBLE
        onPrepare()
        refresh()
    }

    /** Lays the sheet out for the album tab, where no sheet stays open. */
    fun updateLayout(animated: Boolean) = dismiss(animated)

    /** Hides the sheet; animated, it slides down first and [HideCallback] hides it when the slide ends. */
    fun dismiss(animated: Boolean) {
        if (!shown) return
        // Cleared first, so a second dismiss during the slide returns at once.
        shown = false
        if (!slidesOnDismiss) {
            visibility = View.GONE
            onHidden?.invoke(animated)
            return
        }
        if (animated) {
            // Slides down by its own height over 200 ms, ending just outside its own frame.
            animate().translationY(height.toFloat()).setDuration(200L).withEndAction { HideCallback(this, 0).invoke() }.start()
        } else {
            HideCallback(this, 0).invoke()
        }
    }
}
