/*
 * A single RecyclerView adapter serves three unrelated lists, chosen by kind, and the untyped
 * source, items and holder fields mean something different for each kind. For photo thumbnails,
 * source holds the record list, items holds a task and holder holds a cached thread pool that
 * decodes each cell off the UI thread. For album entries, source holds a toolbar state and items
 * holds an entry list. For media previews, source holds an event presenter, items holds the media
 * items and holder holds a position-to-holder map. Every method casts these fields by kind, so
 * assigning a value of the wrong type fails at the cast.
 */
package app.camera3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.bridge3.EventRelay
import app.camera.XtAiPhotoRecord
import app.dispatch.DeferredCall
import app.entities.ListEntry
import app.entities.MediaItem
import app.holders.EntryViewHolder
import app.listeners.EntryClickListener
import app.media.ImageLoader
import app.picker.ToolbarState
import app.styles.ThemeStyle
import app.ui.ContinuationTask
import app.viewholders.MediaViewHolder
import com.bumptech.glide.Glide
import com.tutuai.app.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import sampling.buffers.MediaTypes

// kind 0: photo thumbnails, kind 1: album entries, kind 2: media previews
class GalleryAdapter private constructor(private val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var source: Any? = null
    @JvmField
    var items: Any? = null
    /**
     * This is null for kind 1, so pauseAll and getHolder work only on kind 2 adapters.
     */
    private var holder: Any? = null

    /**
     * The photo list starts empty and stays that way until source is replaced.
     */
    constructor(tag: ContinuationTask) : this(0) {
        this.items = tag
        this.source = emptyList<XtAiPhotoRecord>()
        holder = Executors.newCachedThreadPool()
    }

    /**
     * For kind 2, source and items stay null until the caller sets them, so getItemCount returns 0
     * in the meantime. For kind 1, items must be set before the first layout, because getItemCount
     * casts it without a null check.
     */
    constructor(toolbar: ToolbarState, kind: Int) : this(kind) {
        if (kind == 2) {
            this.holder = LinkedHashMap<Int, MediaViewHolder>()
        } else {
            this.source = toolbar
        }
    }

    override fun getItemCount(): Int {
        return when (kind) {
            0 -> (source as List<*>).size
            1 -> (items as ArrayList<*>).size
            else -> (items as List<*>?)?.size ?: 0
        }
    }

    /**
     * Only kind 2 has several view types: video is 2, animated is 3 and anything else is 1. Video
     * is checked first, so a type that matches both is treated as video.
     */
    override fun getItemViewType(position: Int): Int {
        if (kind == 2) {
            val item = (items as List<MediaItem>)[position]
            return when {
                MediaTypes.isVideo(item.mimeType) -> 2
                MediaTypes.isAnimated(item.mimeType) -> 3
                else -> 1
            }
        }
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                val image = SquareImageView(parent.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setBackgroundColor(0xFF1F1F1F.toInt())
                    layoutParams = RecyclerView.LayoutParams(-1, -2)
                }
                // The click listener is created once per holder, not once per bind.
                return ThumbnailHolder(image).also { holder ->
                    image.setOnClickListener(ItemClickListener(holder, this@GalleryAdapter))
                }
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.xt_ai_layout_country_item, parent, false)
                return EntryViewHolder(view).also { entry ->
                    entry.thumbnail = view.findViewById(R.id.img_thumbnail)
                    entry.label = view.findViewById(R.id.txt_activity_count)
                    entry.badge = view.findViewById(R.id.txt_guide)
                    (((source as ToolbarState).themeHolder.style) ?: ThemeStyle()).let { style ->
                        if (style.background != 0) {
                            entry.badge.setBackgroundResource(style.background)
                        }
                        if (style.textColor != 0) {
                            entry.label.setTextColor(style.textColor)
                        }
                    }
                }
            }
            else -> {
                return when (viewType) {
                    2 -> MediaViewHolder.create(parent, viewType, R.layout.xt_ai_media_list_item_video)
                    3 -> MediaViewHolder.create(parent, viewType, R.layout.xt_ai_media_list_item_animated_img)
                    else -> MediaViewHolder.create(parent, viewType, R.layout.xt_ai_media_list_item_img)
                }
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val thumb = viewHolder as ThumbnailHolder
                val record = (source as List<XtAiPhotoRecord>)[position]
                thumb.file = record.file
                // Clears the recycled image first, so a reused cell does not show its previous
                // photo while the new decode runs on the pool.
                thumb.image.setImageDrawable(null)
                (holder as ExecutorService).execute(DeferredCall(24, record.file, thumb))
            }
            1 -> {
                val entry = viewHolder as EntryViewHolder
                val toolbar = source as ToolbarState
                val item = (items as ArrayList<ListEntry>)[position]
                val name = item.label()
                val count = item.count
                val coverUrl = item.url
                val context = entry.itemView.context
                entry.badge.visibility = if (item.visible) View.VISIBLE else View.INVISIBLE
                // Selection is matched by id; a null selection highlights nothing.
                entry.itemView.isSelected = toolbar.selected?.id == item.id
                // Animated kinds always get the placeholder. Other kinds load their cover through
                // Glide only when an image source is set; otherwise the thumbnail keeps whatever
                // it last showed.
                if (MediaTypes.isAnimated(item.kind)) {
                    entry.thumbnail.setImageResource(R.drawable.xt_ai_activity_default_img)
                } else if (toolbar.imageSource != null) {
                    Glide.with(context).asDrawable()
                        .load(coverUrl)
                        .apply(ImageLoader.diskCacheOptions)
                        .into(entry.thumbnail)
                }
                entry.label.text = context.getString(R.string.xt_ai_camera_recent_images_text, name, count)
                // A new listener is set on every bind, capturing this position, so the position
                // stays current after a full rebind.
                entry.itemView.setOnClickListener(EntryClickListener(this, position, item, 1))
            }
            else -> {
                val mediaHolder = viewHolder as MediaViewHolder
                // Cast to a nullable type, so an unset presenter passes through as null.
                mediaHolder.presenter = source as EventRelay?
                val mediaItems = items as List<MediaItem>
                val item = if (position > mediaItems.size) null else mediaItems[position]
                (holder as LinkedHashMap<Int, MediaViewHolder>)[position] = mediaHolder
                mediaHolder.bind(item, position)
            }
        }
    }

    /**
     * Attach and detach are forwarded only for kind 2 media holders; the other kinds ignore them.
     */
    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        if (kind == 2) {
            (viewHolder as MediaViewHolder).attach()
        }
    }

    override fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
        if (kind == 2) {
            (viewHolder as MediaViewHolder).detach()
        }
    }

    fun pauseAll() {
        val holders = holder as LinkedHashMap<Int, MediaViewHolder>
        for (key in holders.keys) {
            holders[key]?.release()
        }
    }

    /**
     * When items is null, this returns a fresh empty list that is not stored, so adding to the
     * result does not change the adapter.
     */
    fun getItems(): ArrayList<ListEntry> {
        return (items as ArrayList<ListEntry>?) ?: ArrayList()
    }

    /**
     * Returns null when no holder has been bound at that position.
     */
    fun getHolder(position: Int): MediaViewHolder? {
        return (holder as LinkedHashMap<Int, MediaViewHolder>)[position]
    }
}
