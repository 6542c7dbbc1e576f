/*
 * Adds a 2dp top gap to every grid item and a 2dp left gap to items outside the first of three
 * columns, using hostView only for dp conversion.
 */
package app.camera3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.dpInt

// Three-column grid: the first column gets no left gap.
class GridSpacingDecoration(
    private val hostView: PhotoPickerView
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val host = hostView
        val index = parent.getChildAdapterPosition(view)
        outRect.left = if (index % 3 == 0) 0 else host.dpInt(2f)
        outRect.top = host.dpInt(2f)
    }
}
