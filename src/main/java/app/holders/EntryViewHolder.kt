/*
 * Plain holder for one picker row whose three views are lateinit, so the adapter must assign each
 * before it is read or access throws UninitializedPropertyAccessException.
 */
package app.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** An album row of the media picker: cover, label and badge, found in the row's layout by its adapter. */
class EntryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var thumbnail: ImageView
    lateinit var label: TextView
    lateinit var badge: TextView
}
