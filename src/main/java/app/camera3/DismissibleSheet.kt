package app.camera3

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.util.DensityUtil

/**
 * A bottom sheet with one horizontal row (the border strip): [stackView] inside [scrollView], in a
 * sheet [getContentHeight] dp tall. It slides down on [dismiss] and is hidden when the slide ends.
 */
abstract class DismissibleSheet(context: Context) : FrameLayout(context) {
    abstract fun getLabel(): String
    abstract fun getContentHeight(): Float

    @JvmField
    val scrollView = HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false }
    @JvmField
    val stackView = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    @JvmField
    var shown = false
    @JvmField
    var onHidden: ((Boolean) -> Unit)? = null

    init {
        visibility = View.GONE
        setBackgroundColor(0xF2161616.toInt())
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
        animate().cancel()
        layoutParams?.let { it.height = DensityUtil.dpToPx(this, getContentHeight()); layoutParams = it }
        contentDescription = getLabel()
        onBeforeShow()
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
        shown = false
        if (animated) {
            animate().translationY(height.toFloat()).setDuration(200L).withEndAction { HideCallback(this, 0).invoke() }.start()
        } else {
            HideCallback(this, 0).invoke()
        }
    }
}
