/*
 * Posted task that scrolls the border panel's list so its remembered first visible position sits
 * flush with the top, with zero offset. The list's layout manager must be a LinearLayoutManager.
 */
package app.camera3

import androidx.recyclerview.widget.LinearLayoutManager

class ScrollRunnable(private val owner: BorderPanelView, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val itemId = owner.recycler.layoutManager as LinearLayoutManager
                itemId.scrollToPositionWithOffset(owner.firstVisiblePosition, 0)
            }
            else -> {
                val itemId = owner.recycler.layoutManager as LinearLayoutManager
                itemId.scrollToPositionWithOffset(owner.firstVisiblePosition, 0)
            }
        }
    }
}
