/*
 * Shows a sheet of filter chips in one horizontal row, with a strip of group tabs above it that
 * stays in step with the row. Chips are built once in init from groups: first a narrow chip for
 * code null, then every code of each group in order. filterIndices records each chip's group, so a
 * tab tap can scroll the row to that group, and the row's scroll position can pick the tab. One
 * chip is highlighted, chosen in this order: highlightCode, then pendingCode, then
 * selectedFilterCode.
 */
package app.camera3

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.camera.LocaleUtil
import app.util.DensityUtil

class FilterPanel(context: Context) : DismissibleSheet(context) {
    /**
     * The position of each pair is its tab index, which filterIndices and selectedIndex refer to;
     * a code listed in two groups makes a tab tap scroll to its first chip only.
     */
    val groups = listOf(
        "热门" to listOf("e108", "p400_n", "p400_y", "e104", "5219_w"),
        "富士" to listOf("e103", "5219_c", "u_400", "f_s400", "f_s100", "f_classic_neg", "f_cn", "f_c200", "f_160c", "f_pro_neg", "f_classic_chrome", "f_cc", "f_400h"),
        "柯达" to listOf("p400_g", "k_gold_200", "agfa_vista_800", "f_provia", "f_velvia"),
        "人像" to listOf("doka_s400", "doka_s100", "doka_s50", "doka_s160", "doka_s200", "agfa_ap_100"),
        "黑白" to listOf("doka_x100", "doka_x400")
    )
    /**
     * Called from a chip tap with that chip's code, which is null for the leading chip; the panel
     * does not change its own highlight here.
     */
    var onFilterSelected: ((String?) -> Unit)? = null
    var selectedFilterCode: String? = null
        private set

    /**
     * Use this rather than assigning the property, since the chips are restyled only through
     * refreshHighlights.
     */
    fun setSelectedFilterCode(value: String?) {
        selectedFilterCode = value
        refreshHighlights()
    }

    /** The filter whose LUT is loading; its chip is marked until the load ends. */
    var pendingCode: String? = null

    /** Restyles the chips after the pending filter changed. */
    fun refreshItems() = refreshHighlights()

    /**
     * Kept in the same order as groups, so the tab at position i is tab i.
     */
    private val tabViews = ArrayList<TextView>()
    /**
     * Runs parallel to filters: entry i is the group index of chip i, and the leading null chip
     * counts as group 0.
     */
    private val filterIndices = ArrayList<Int>()
    /**
     * Assigning this directly does not restyle the tabs; updateTabs must follow.
     */
    var selectedIndex = 0
    @JvmField
    var highlightCode: String? = null

    private val filters = ArrayList<FilterChip>()
    /**
     * Its single child is the tab row, which init gets back with getChildAt(0).
     */
    val tabScrollView = HorizontalScrollView(context).apply {
        isHorizontalScrollBarEnabled = false
        val tabContainer = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL
            setPadding(DensityUtil.dpToPx(this@FilterPanel, 16f), 0, DensityUtil.dpToPx(this@FilterPanel, 16f), 0)
        }
        addView(tabContainer)
    }

    override val contentHeight = 146f
    override val scrollTopMargin = 70f
    override val slidesOnDismiss = false
    override val label: String
        get() = if (LocaleUtil.isChinese) "收起滤镜" else "Collapse filters"

    init {
        stackView.setPadding(DensityUtil.dpToPx(this, 16f), 0, DensityUtil.dpToPx(this, 16f), 0)
        addView(tabScrollView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this, 22f), Gravity.TOP).apply {
            topMargin = DensityUtil.dpToPx(this@FilterPanel, 32f)
        })
        // The cast holds only while the LinearLayout added above stays the scroll view's only
        // child.
        val tabContainer = tabScrollView.getChildAt(0) as LinearLayout
        groups.forEachIndexed { index, (name, _) ->
            val tab = TextView(context).apply {
                text = name
                setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.scaledSp(this, 13f))
                gravity = Gravity.CENTER
                setOnClickListener {
                    selectedIndex = index
                    updateTabs()
                    // chip.left is a laid-out position; before layout it is 0, so the row scrolls
                    // to the start.
                    this@FilterPanel.filters.firstOrNull { it.code in groups[selectedIndex].second }?.let { chip ->
                        scrollView.smoothScrollTo(chip.left, 0)
                    }
                }
            }
            tabContainer.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                marginEnd = DensityUtil.dpToPx(this@FilterPanel, 24f)
            })
            tabViews.add(tab)
        }
        updateTabs()

        // Clearing the views and both lists together keeps filters and filterIndices aligned by
        // index.
        stackView.removeAllViews()
        filters.clear()
        filterIndices.clear()
        addFilter(0, null)
        
        groups.forEachIndexed { index, (_, list) ->
            list.forEach { addFilter(index, it) }
        }
        refreshHighlights()
    }

    override fun onPrepare() {
        // The row's scrolling keeps the tabs in step only while the panel is shown.
        if (!shown) return
        updateSelectionFromScroll()
    }

    /**
     * Posting waits until after layout, so selected.left is the chip's real offset when the scroll
     * runs.
     */
    override fun refresh() {
        filters.firstOrNull { it.code == selectedFilterCode }?.let { selected ->
            scrollView.post { scrollView.smoothScrollTo(selected.left, 0) }
        }
    }

    private fun addFilter(groupIndex: Int, code: String?) {
        val view = FilterChip(context, code).apply {
            onTap = { onFilterSelected?.invoke(code) }
        }
        filters.add(view)
        filterIndices.add(groupIndex)
        // The null chip is 40dp wide and every coded chip is 110dp, all 138dp tall.
        stackView.addView(view, LinearLayout.LayoutParams(DensityUtil.dpToPx(this, if (code == null) 40f else 110f), DensityUtil.dpToPx(this, 138f)).apply {
            marginEnd = DensityUtil.dpToPx(this@FilterPanel, 4f)
        })
    }

    private fun updateTabs() {
        tabViews.forEachIndexed { index, view ->
            view.setTextColor(if (index == selectedIndex) Color.WHITE else 0xff8E8E93.toInt())
            view.setTypeface(null, if (index == selectedIndex) Typeface.BOLD else Typeface.NORMAL)
        }
        
        // 动态滚动以保证选中的按钮总在可视区域内
        tabViews.getOrNull(selectedIndex)?.let { v ->
            val left = v.left - DensityUtil.dpToPx(this, 16f)
            val right = v.right + DensityUtil.dpToPx(this, 16f)
            val scrollX = tabScrollView.scrollX
            when {
                left < scrollX -> tabScrollView.scrollTo(if (left < 0) 0 else left, 0)
                right > scrollX + tabScrollView.width -> tabScrollView.scrollTo(right - tabScrollView.width, 0)
            }
        }
    }

    private fun updateSelectionFromScroll() {
        // A width of 0 means layout has not run yet, so the chip positions would be meaningless.
        if (filters.isEmpty() || scrollView.width == 0 || stackView.width == 0) return
        val maxScroll = maxOf(0, stackView.width - scrollView.width)
        // Once the row is scrolled to its end (within 1px), the last group is chosen, because the
        // last group's chips may never reach the left edge. For example, with a stack 3000px wide
        // in a 1080px view, maxScroll is 1920, and scrollX 1919 selects the last tab.
        val index = if (maxScroll > 0 && scrollView.scrollX >= maxScroll - 1) {
            groups.lastIndex
        } else {
            // The group of the first chip whose right edge lies past the 16dp inset from the left
            // decides the tab.
            val firstVisibleIndex = filters.indexOfFirst { it.right > scrollView.scrollX + DensityUtil.dpToPx(this, 16f) }
            if (firstVisibleIndex < 0) return
            filterIndices[firstVisibleIndex]
        }

        if (selectedIndex != index) {
            selectedIndex = index
            updateTabs()
        }
    }
    fun refreshHighlights() {
        // With all three null, the leading null chip is the one highlighted.
        val code = highlightCode ?: pendingCode ?: selectedFilterCode
        filters.forEach { filter ->
            val desired = filter.code == code
            // Square chips are left untouched, and a chip is restyled only when its state actually
            // flips.
            if (!filter.isSquare && filter.isHighlighted != desired) {
                filter.isHighlighted = desired
                filter.imageView.setImageDrawable(if (desired) filter.highlightedBackground else filter.filterBackground)
                filter.titleView.setTextColor(if (desired) 0xFF000000.toInt() else 0xFFFFFFFF.toInt())
                filter.codeView.setTextColor(if (desired) 0x99000000.toInt() else 0x99FFFFFF.toInt())
            }
        }
    }

}
