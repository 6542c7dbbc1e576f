/*
 * Bottom sheet that holds BorderItemView cards. It tracks which border id is selected, with null
 * meaning the no-border card, and pushes that state into every card. Before showing and while
 * preparing, it reports the ids of cards that are on screen.
 */
package app.camera3

import android.content.Context
import android.graphics.Rect
import app.camera.LocaleUtil
import app.dispatch.DeferredCall

class BorderSelectorView(context: Context) : DismissibleSheet(context) {
    var selectedId: String? = null

    /**
     * Setting the id also redraws the check state on every card right away.
     */
    fun setSelectedBorderID(id: String?) {
        selectedId = id
        updateSelection()
    }
    var onSelect: ((String?) -> Unit)? = null
    var onCoverLoaded: ((String) -> Unit)? = null
    var onPrefetch: ((List<String>) -> Unit)? = null
    val cards = ArrayList<BorderItemView>()

    override val label: String get() = if (LocaleUtil.isChinese) "收起相框" else "Collapse borders"

    override fun onBeforeShow() {
        notifyPrefetch()
    }

    override fun onPrepare() {
        notifyPrefetch()
    }

    override val contentHeight = 166f

    override fun refresh() {
        val selectedTile = cards.firstOrNull {
            // The no-border card matches a null id; any other card matches on itemId. If nothing
            // matches, no scroll is posted.
            if (it.item.isNoBorder) selectedId == null else it.item.itemId == selectedId
        } ?: return
        scrollView.post(DeferredCall(25, this, selectedTile))
    }

    fun notifyPrefetch() {
        // A width of zero or less means the sheet has not been laid out yet, so no card visibility
        // can be measured.
        if (scrollView.width <= 0) {
            return
        }
        val visibleIds = cards.mapNotNull {
            val visibleRect = Rect()
            // getLocalVisibleRect is true when any part of the card is on screen. The no-border
            // card is left out because it has no cover to fetch.
            val isVisible = !it.item.isNoBorder && it.getLocalVisibleRect(visibleRect)
            if (isVisible) it.item.itemId else null
        }
        // onPrefetch is never called with an empty list.
        if (visibleIds.isEmpty()) {
            return
        }
        onPrefetch?.invoke(visibleIds)
    }

    fun updateSelection() {
        cards.forEach { it.updateSelection(if (it.item.isNoBorder) selectedId == null else it.item.itemId == selectedId) }
    }
}
