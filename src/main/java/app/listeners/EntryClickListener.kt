/*
 * Handles a tap on a picker row; kinds other than 1 do nothing.
 */
package app.listeners

import android.view.View
import app.camera3.GalleryAdapter
import app.entities.ListEntry
import app.picker.ToolbarState

/** A tap on an album row (kind 1): that album becomes the chosen one and the list redraws its marks. */
class EntryClickListener(
    private val adapter: GalleryAdapter,
    private val position: Int,
    private val item: ListEntry,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1) {
            (adapter.source as ToolbarState).selected = item
            // Every row from 0 to itemCount is rebound with the position as payload, so both the
            // old and the new selection marks refresh.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, position)
        }
    }
}
