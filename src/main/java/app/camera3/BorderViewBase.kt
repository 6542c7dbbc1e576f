package app.camera3

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.util.DensityUtil

/**
 * A bottom sheet with one horizontal row of items (the filter panel): [stackView] inside
 * [scrollView], placed [scrollTopMargin] dp below the sheet's top in a sheet [contentHeight] dp tall.
 */
abstract class BorderViewBase(context: Context) : FrameLayout(context) {
    abstract val contentHeight: Float
    open val scrollTopMargin: Float = 0f
    abstract val label: String

    val scrollView = HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false }
    val stackView = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    var shown = false
    var onHidden: ((Boolean) -> Unit)? = null

    init {
        visibility = View.GONE
        setBackgroundColor(0xF2161616.toInt())
        stackView.setPadding(DensityUtil.dpToPx(this, 16f), 0, DensityUtil.dpToPx(this, 16f), 0)
        scrollView.addView(stackView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        // Scrolling the row lets the sheet keep its state (the filter tabs) in step.
        scrollView.viewTreeObserver.addOnScrollChangedListener { if (shown) onPrepare() }
    }

    /** Runs before the sheet shows and while its row scrolls. */
    open fun onPrepare() {}

    /** Brings the row up to date after the sheet is shown. */
    open fun refresh() {}

    fun show() {
        if (shown) return
        shown = true
        (scrollView.layoutParams as LayoutParams).topMargin = DensityUtil.dpToPx(this, scrollTopMargin)
        layoutParams?.let { it.height = DensityUtil.dpToPx(this, contentHeight); layoutParams = it }
        contentDescription = label
        visibility = View.VISIBLE
        onPrepare()
        refresh()
    }

    /** Lays the sheet out for the album tab, where no sheet stays open. */
    fun updateLayout(animated: Boolean) = dismiss(animated)

    fun dismiss(animated: Boolean) {
        if (!shown) return
        shown = false
        visibility = View.GONE
        onHidden?.invoke(animated)
    }
}
