/*
 * Builds a five-page onboarding screen by hand: header image, title, skip button, a horizontal
 * pager of five page images, a page-dot indicator, and back and next buttons. applyState is where
 * the DOMESTIC or other Market artwork is chosen, the page is clamped, and the back button, next
 * label and dots are updated before a layout request. onMeasure gives every child an exact size,
 * and onLayout places the children against the system bar insets held in padding, so the sizes in
 * one must match the positions in the other. Button taps go through StepAction with codes 0, 1 and
 * 2 for skip, back and next.
 */
package app.camera3

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.camera.LocaleUtil
import app.util.dpFloat
import app.util.drawable
import app.util.px
import app.util.spFloat
import kotlin.math.max

class OnboardingView(context: Context) : FrameLayout(context) {

    @JvmField
    var onAction: ((PageEvent) -> Unit)? = null

    private val headerImage = ImageView(context)
    private val titleImage = ImageView(context)
    private val skipButton = PressableFrameLayout(context)
    private val skipImage = ImageView(context)
    @JvmField
    val pager = HorizontalScrollView(context)
    private val pageStrip = LinearLayout(context)
    private val pageViews = mutableListOf<ImageView>()
    private val progressIndicator = PageDotsView(context)
    private val backButton = PressableFrameLayout(context)
    private val nextButton = PressableFrameLayout(context)
    private val nextLabel = TextView(context)
    private var variant: Market = Market.DOMESTIC
    /**
     * Starts at 24 dp top and 16 dp bottom, and is replaced by the system bar insets once they are
     * dispatched; only top and bottom are used in layout.
     */
    var padding: Insets = Insets.of(0, px(24f), 0, px(16f))
    @JvmField
    var page: Int = 0
    @JvmField
    var userTouching: Boolean = false

    init {
        setBackgroundColor(Color.BLACK)
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            padding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            requestLayout()
            insets
        }
        headerImage.setImageDrawable(context.drawable("xt_ai_onboarding_header_background"))
        headerImage.scaleType = ImageView.ScaleType.FIT_CENTER
        titleImage.scaleType = ImageView.ScaleType.FIT_CENTER
        skipImage.scaleType = ImageView.ScaleType.FIT_CENTER
        skipImage.isClickable = false
        val skipBackground = GradientDrawable().apply { cornerRadius = dpFloat(16f); setColor(0x1affffff) }
        skipImage.background = skipBackground
        skipButton.addView(skipImage, FrameLayout.LayoutParams(px(50f), px(32f), Gravity.CENTER))
        skipButton.onActivate = { StepAction(this, 0).invoke() }
        skipButton.contentDescription = if (LocaleUtil.isChinese) "\u8df3\u8fc7" else "Skip"
        pager.isHorizontalScrollBarEnabled = false
        pager.overScrollMode = View.OVER_SCROLL_NEVER
        pageStrip.orientation = LinearLayout.HORIZONTAL
        // One ImageView per page. Width 0 is replaced by the measured page width in onMeasure, and
        // -1 makes each image fill the strip's height.
        repeat(5) {
            val image = ImageView(context)
            image.setBackgroundColor(Color.BLACK)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            image.clipToOutline = true
            pageViews += image
            pageStrip.addView(image, LinearLayout.LayoutParams(0, -1))
        }
        pager.addView(pageStrip, FrameLayout.LayoutParams(-2, -1))
        val backBackground = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xff191919.toInt()) }
        backButton.background = backBackground
        val backImage = ImageView(context).apply {
            setImageDrawable(context.drawable("xt_ai_onboarding_back"))
            scaleType = ImageView.ScaleType.FIT_CENTER
            isClickable = false
        }
        backButton.addView(backImage, FrameLayout.LayoutParams(px(20f), px(20f), Gravity.CENTER))
        backButton.onActivate = { StepAction(this, 1).invoke() }
        backButton.visibility = View.GONE
        backButton.contentDescription = if (LocaleUtil.isChinese) "\u4e0a\u4e00\u6b65" else "Back"
        val nextBackground = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(0xffdcc9fd.toInt(), 0xffc2d4ff.toInt())).apply {
            cornerRadius = dpFloat(23f)
            setStroke(px(1f), Color.WHITE)
        }
        nextButton.background = nextBackground
        nextButton.clipToOutline = false
        nextButton.elevation = dpFloat(3f)
        nextLabel.setTextColor(Color.BLACK)
        nextLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, spFloat(16f))
        nextLabel.gravity = Gravity.CENTER
        nextLabel.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        nextLabel.isClickable = false
        nextButton.addView(nextLabel, FrameLayout.LayoutParams(-1, -1))
        // StepAction applies the next page, and finishes on the last one (page 4).
        nextButton.onActivate = { StepAction(this, 2).invoke() }
        addView(headerImage); addView(titleImage); addView(skipButton); addView(pager)
        addView(progressIndicator); addView(backButton); addView(nextButton)
        // A drag moves the page with it (ScrollListener 1); a release snaps to the nearest page.
        pager.setOnTouchListener(SnapOnTouchListener(this))
        pager.viewTreeObserver.addOnScrollChangedListener(ScrollListener(this, 1))
        // Starts on the domestic artwork at page 0, placed without animation.
        applyState(variant, 0, false, 0x08)
    }

    // Width of the title image in pixels, derived from the title artwork's aspect ratio
    private var titleHeight: Float = dpFloat(67f)

    // flags: 0x01 keeps the current variant, 0x08 also scrolls the pager to the page
    private fun applyState(newVariant: Market, newPage: Int, animateScroll: Boolean, flags: Int) {
        // Shadows the parameters with the resolved values. A page outside 0..4 is clamped, so
        // show(market, 7, false) lands on page 4.
        val newVariant = if ((flags and 0x01) != 0) variant else newVariant
        val scrollPager = (flags and 0x08) != 0
        val newPage = newPage.coerceIn(0, 4)
        variant = newVariant
        page = newPage
        val cnDomestic = newVariant == Market.DOMESTIC
        titleImage.setImageDrawable(context.drawable(if (cnDomestic) "xt_ai_onboarding_domestic_title" else "xt_ai_onboarding_overseas_title"))
        val titleSize = context.drawable(if (cnDomestic) "xt_ai_onboarding_domestic_title" else "xt_ai_onboarding_overseas_title")
        // Gives the width in dp that keeps the title artwork's aspect ratio at 20 dp tall; a 335
        // by 80 drawable gives 20 * 335 / 80 = 83.75. It falls back to 83.75 or 41.25 when the
        // drawable is missing or has no height.
        val titleWidth = titleSize?.takeIf { it.intrinsicHeight > 0 }?.let { 20f * it.intrinsicWidth / it.intrinsicHeight }
            ?: (if (cnDomestic) 83.75f to 20f else 41.25f to 20f).first
        skipImage.setImageDrawable(context.drawable(if (cnDomestic) "xt_ai_onboarding_domestic_skip" else "xt_ai_onboarding_overseas_skip"))
        // The skip artwork is 50 dp wide for the domestic variant and 49 dp otherwise. It is
        // centred in a 62.5 or 61.25 dp touch area set in onMeasure.
        skipImage.layoutParams = FrameLayout.LayoutParams(px(if (cnDomestic) 50f else 49f), px(32f), Gravity.CENTER)
        pageViews.forEachIndexed { index, image ->
            val prefix = if (cnDomestic) "xt_ai_onboarding_domestic_page" else "xt_ai_onboarding_overseas_page"
            // Page resources are numbered 1 to 5, while page indices run 0 to 4.
            image.setImageDrawable(context.drawable("$prefix${index + 1}"))
        }
        backButton.visibility = if (newPage > 0) View.VISIBLE else View.GONE
        // The last page shows a start label instead of next. The label's language follows the
        // variant, while the skip and back descriptions follow LocaleUtil.isChinese.
        nextLabel.text = if (newPage == 4) if (cnDomestic) "\u5f00\u59cb\u62cd\u6444" else "Start Shooting" else if (cnDomestic) "\u4e0b\u4e00\u6b65" else "Next"
        nextButton.contentDescription = nextLabel.text
        progressIndicator.selectDot(newPage)
        titleHeight = dpFloat(titleWidth)
        // Needed because the title width, the back button's visibility and the next button's width
        // all depend on the new state.
        requestLayout()
        if (scrollPager) scrollToPage(newPage, animateScroll)
    }

    /** Shows the [market]'s onboarding at [page], scrolling the pager there. */
    fun show(market: Market, page: Int, animated: Boolean) = applyState(market, page, animated, 0x08)

    companion object {
        /** applyState for the step helpers; a null variant keeps the current one (flag 0x01). */
        @JvmStatic
        fun applyState(view: OnboardingView, newVariant: Market?, newPage: Int, animateScroll: Boolean, flags: Int) =
            view.applyState(newVariant ?: view.variant, newPage, animateScroll, flags)
    }

    private fun scrollToPage(page: Int, smooth: Boolean) {
        // Before the first layout the pager has no width, so the scroll is retried on a later
        // frame without animation.
        if (pager.width <= 0) {
            post { scrollToPage(page, false) }
            return
        }
        userTouching = true
        // Each page is exactly one pager width wide, so page 2 in a 600 px pager scrolls to x =
        // 1200.
        if (smooth) pager.smoothScrollTo(page * pager.width, 0) else pager.scrollTo(page * pager.width, 0)
        post(SnapScrollTask(this, 0))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Asks for insets on attach, so the listener set in init replaces the default padding.
        ViewCompat.requestApplyInsets(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val w = right - left; val h = bottom - top
        val safeTop = padding.top; val safeBottom = padding.bottom
        // The header fills the width at a 375:230 ratio; a 1080 px wide view gives a 662 px tall
        // header.
        headerImage.layout(0, 0, w, (w * 230f / 375f).toInt())
        titleImage.run { val tw = measuredWidth; val th = measuredHeight; layout((w - tw) / 2, safeTop + px(22f), (w + tw) / 2, safeTop + px(22f) + th) }
        skipButton.run { val tw = measuredWidth; val th = measuredHeight; layout(w - px(16f) - tw, safeTop + px(14f), w - px(16f), safeTop + px(14f) + th) }
        val actionHeight = px(46f); val actionTop = h - safeBottom - px(8f) - actionHeight
        // When the back button shows, the next button starts after the 24 dp margin, the 40 dp
        // button and a 24 dp gap. This must agree with actionWidth in onMeasure.
        val nextLeft = if (page > 0) px(24f) + px(40f) + px(24f) else px(24f)
        nextButton.layout(nextLeft, actionTop, w - px(24f), actionTop + actionHeight)
        // Centres the 40 dp back button vertically in the 46 dp action row.
        backButton.layout(px(24f), actionTop + (actionHeight - px(40f)) / 2, px(24f) + px(40f), actionTop + (actionHeight + px(40f)) / 2)
        progressIndicator.run { val dw = measuredWidth; val dh = measuredHeight; val y = actionTop - px(26f) - dh; layout((w - dw) / 2, y, (w + dw) / 2, y + dh) }
        pager.run {
            val contentH = measuredHeight
            val minTop = safeTop + px(58f)
            val maxBottom = progressIndicator.top - px(6f)
            val computed = (minTop + maxBottom - contentH) / 2
            // Centres the pager between 58 dp below the top inset and 6 dp above the dots. If the
            // pager is taller than that gap, its top is pinned to minTop.
            val topY = computed.coerceIn(minTop, max(minTop, maxBottom - contentH))
            val contentWidth = measuredWidth
            layout((w - contentWidth) / 2, topY, (w + contentWidth) / 2, topY + contentH)
        }
        // Reapplies the page scroll after every layout, so a size change keeps the current page
        // aligned.
        scrollToPage(page, false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = measuredWidth
        val h = measuredHeight
        headerImage.measure(
            View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec((w * 230f / 375f).toInt(), View.MeasureSpec.EXACTLY)
        )
        val safeTop = padding.top
        val safeBottom = padding.bottom
        // titleHeight holds the title's width in pixels, and the title is measured 20 dp tall.
        val titleWidth = titleHeight
        titleImage.measure(
            View.MeasureSpec.makeMeasureSpec(titleWidth.toInt(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(px(20f), View.MeasureSpec.EXACTLY)
        )
        // The skip touch area is 40 dp tall, larger than the 32 dp artwork centred inside it.
        skipButton.measure(
            View.MeasureSpec.makeMeasureSpec(px(if (variant == Market.DOMESTIC) 62.5f else 61.25f), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(px(40f), View.MeasureSpec.EXACTLY)
        )
        backButton.measure(
            View.MeasureSpec.makeMeasureSpec(px(40f), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(px(40f), View.MeasureSpec.EXACTLY)
        )
        val actionWidth = w - px(24f) - px(24f) - if (page > 0) px(40f) + px(24f) else 0
        nextButton.measure(
            View.MeasureSpec.makeMeasureSpec(actionWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(px(46f), View.MeasureSpec.EXACTLY)
        )
        progressIndicator.measure(
            View.MeasureSpec.makeMeasureSpec(px(64f), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(px(6f), View.MeasureSpec.EXACTLY)
        )
        // Subtracts from the view height the bottom inset, 8 dp bottom gap, 46 dp action row, 26
        // dp gap, 6 dp dots, 6 dp gap, and the 58 dp reserved under the top inset.
        val availableH = h - safeBottom - px(8f) - px(46f) - px(26f) - px(6f) - px(6f) - (safeTop + px(58f))
        // Keeps a 375:584 page ratio. For example, 1168 px of height gives a width of 750 px; if
        // the view is only 720 px wide, the width is capped there and the height becomes 720 * 584
        // / 375 = 1121.
        val pageWidth = (availableH * 375f / 584f).toInt().coerceAtLeast(1).coerceAtMost(w)
        val pageHeight = (pageWidth * 584f / 375f).toInt()
        pager.measure(
            View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY)
        )
        // Sets each page image to one page width, so five pages fill the strip and page *
        // pager.width lands on a page boundary.
        pageViews.forEach {
            val params = it.layoutParams as LinearLayout.LayoutParams
            params.width = pageWidth
            it.layoutParams = params
        }
        // Measures the strip five pages wide, so the pager can scroll across all of them.
        pageStrip.measure(
            View.MeasureSpec.makeMeasureSpec(pageWidth * 5, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY)
        )
    }

}
