/*
 * Shows photo records as full-width pages in a horizontal, snapping RecyclerView, with back, share
 * and delete buttons laid over a black background. bind hands the list to the adapter and posts a
 * scroll so it runs after layout. The scroll listener keeps firstVisiblePosition at the page that
 * is fully visible once scrolling stops. Each button shares one click class, told apart by kind 0,
 * 1 and 2.
 */
package app.camera3

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.PhotoStore
import androidx.recyclerview.widget.PagerSnapHelper
import app.camera.XtAiPhotoRecord
import app.util.DensityUtil

class BorderPanelView(
    context: Context,
    val config: PhotoStore,
) : FrameLayout(context) {
    @JvmField
    var onClose: (() -> Unit)? = null
    @JvmField
    var onDeleted: (() -> Unit)? = null
    val recycler = RecyclerView(context)
    val adapter = PhotoAdapter()
    /**
     * Kept alongside adapter.items; bind assigns both from the same list.
     */
    @JvmField
    var items: List<XtAiPhotoRecord> = emptyList()
    /**
     * Starts at the index passed to bind. RecyclerScrollListener kind 0 replaces it only when the
     * list comes to rest with a page fully in view.
     */
    @JvmField
    var firstVisiblePosition: Int = 0

    fun setOnClose(action: (() -> Unit)?) { onClose = action }
    fun setOnDeleted(action: (() -> Unit)?) { onDeleted = action }

    /** Shows [items] as pages, opened at [selectedIndex]. */
    fun bind(items: List<XtAiPhotoRecord>, selectedIndex: Int) {
        this.items = items
        firstVisiblePosition = selectedIndex
        adapter.items = items
        // Rebinds every page, because the new list can differ completely from the old one.
        adapter.notifyDataSetChanged()
        // Posted so the scroll runs after the new pages have been laid out.
        recycler.post(ScrollRunnable(this, 0))
    }

    init {
        setBackgroundColor(Color.BLACK)

        recycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recycler.adapter = adapter
        // Attaches the pager snap helper to the recycler after the adapter is set.
        PagerSnapHelper().attachToRecyclerView(recycler)
        recycler.setBackgroundColor(Color.BLACK)
        // Kind 0 makes the listener update this panel's firstVisiblePosition.
        recycler.setOnScrollListener(RecyclerScrollListener(this, 0))
        addView(recycler, LayoutParams(-1, -1).apply {
            // The 110dp top margin and 104dp bottom margin keep the pages clear of the buttons.
            // The back icon ends at 70+24=94dp and the share icon at 62+40=102dp from the top. The
            // delete icon ends 48+40=88dp from the bottom.
            topMargin = DensityUtil.dpToPx(this@BorderPanelView, 110f)
            bottomMargin = DensityUtil.dpToPx(this@BorderPanelView, 104f)
        })

        val backView = ImageView(context).apply {
            setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_photo_detail_back"))
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener(PhotoActionClick(this@BorderPanelView, 0))
        }
        addView(backView, LayoutParams(DensityUtil.dpToPx(this, 24f), DensityUtil.dpToPx(this, 24f)).apply {
            marginStart = DensityUtil.dpToPx(this@BorderPanelView, 16f)
            topMargin = DensityUtil.dpToPx(this@BorderPanelView, 70f)
        })

        val shareView = ImageView(context).apply {
            setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_photo_detail_share"))
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener(PhotoActionClick(this@BorderPanelView, 1))
        }
        addView(shareView, LayoutParams(DensityUtil.dpToPx(this, 40f), DensityUtil.dpToPx(this, 40f), Gravity.END or Gravity.TOP).apply {
            marginEnd = DensityUtil.dpToPx(this@BorderPanelView, 16f)
            topMargin = DensityUtil.dpToPx(this@BorderPanelView, 62f)
        })

        val deleteView = ImageView(context).apply {
            setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_photo_detail_delete"))
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener(PhotoActionClick(this@BorderPanelView, 2))
        }
        addView(deleteView, LayoutParams(DensityUtil.dpToPx(this, 40f), DensityUtil.dpToPx(this, 40f), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply {
            bottomMargin = DensityUtil.dpToPx(this@BorderPanelView, 48f)
        })
    }

}
