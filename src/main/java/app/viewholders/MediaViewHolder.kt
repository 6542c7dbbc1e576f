/*
 * A RecyclerView view holder that keeps its view type, the bound media item, and an optional
 * presenter and photo view. bind sets the item and release clears it.
 */
package app.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bridge3.EventRelay
import app.entities.MediaItem

/** A media preview page of the media picker (image, animated image or video by view type). */
class MediaViewHolder(itemView: View, val viewType: Int) : RecyclerView.ViewHolder(itemView) {
    var presenter: EventRelay? = null
    var item: MediaItem? = null
    @JvmField
    var photoView: com.luck.picture.lib.photoview.PhotoView? = null

    fun bind(item: MediaItem?, position: Int) {
        this.item = item
    }

    fun attach() {}

    fun detach() {}

    /** Lets go of the bound item (the pager pauses every page). */
    fun release() {
        item = null
    }

    companion object {
        /**
         * Inflates without attaching to parent, since RecyclerView attaches holder views itself.
         */
        @JvmStatic
        fun create(parent: ViewGroup, viewType: Int, layoutRes: Int): MediaViewHolder =
            MediaViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false), viewType)
    }
}
