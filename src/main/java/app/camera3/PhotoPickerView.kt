/*
 * Full-screen three-column photo grid with shaded top and bottom edges and an empty-state panel.
 * reload pulls the current list from the photo store, hands it to the thumbnail adapter, shows the
 * empty panel when the list is empty and posts a follow-up on the grid. Taps on cells come back
 * through the selector callback and are forwarded together with the full list. The empty panel's
 * button acts through a click listener on this view.
 */
package app.camera3

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.LocaleUtil
import app.camera.PhotoStore
import app.camera.XtAiPhotoRecord
import app.dispatch.DelayedRunnable
import app.ui.ClickListener
import app.ui.ContinuationTask
import app.util.DensityUtil

class PhotoPickerView(context: Context, private val source: PhotoStore) : SelectorView(context) {

    val recyclerView = RecyclerView(context, null)
    private val emptyState = FrameLayout(context)
    private val adapter = GalleryAdapter(ContinuationTask(this, 8))
    /**
     * The same list object is handed to the adapter in reload, so tapped indices map directly onto
     * it.
     */
    var photos: List<XtAiPhotoRecord> = emptyList()

    @JvmField
    var onPhotoTapped: ((List<XtAiPhotoRecord>, Int) -> Any?)? = null
    @JvmField
    var onRequestCameraTab: (() -> Unit)? = null

    fun setOnPhotoTapped(action: ((List<XtAiPhotoRecord>, Int) -> Any?)?) { onPhotoTapped = action }
    fun setOnRequestCameraTab(action: (() -> Unit)?) { onRequestCameraTab = action }

    init {
        // The adapter's ContinuationTask (kind 8) reports a tapped cell's index here; the pager gets
        // the whole album, opened at that index.
        onSelected = { _, index -> if (index in photos.indices) onPhotoTapped?.invoke(photos, index) }
        val topShade = View(context)
        val bottomShade = View(context)
        setBackgroundColor(-16777216)
        // The top and bottom padding equal the 110dp shade height, and turning off clipToPadding
        // lets rows scroll under the shades instead of being cut at the padding edge.
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter
        recyclerView.setBackgroundColor(-16777216)
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, DensityUtil.dpToPx(this, 110f), 0, DensityUtil.dpToPx(this, 110f))
        recyclerView.addItemDecoration(GridSpacingDecoration(this))
        // Only small side margins are set here; the spacing between cells comes from the item
        // decoration.
        addView(recyclerView, LayoutParams(-1, -1).apply {
            marginStart = DensityUtil.dpToPx(this@PhotoPickerView, 2f)
            marginEnd = DensityUtil.dpToPx(this@PhotoPickerView, 2f)
        })
        val shade2 = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(-872415232, 1711276032, 0))
        shade2.gradientType = GradientDrawable.LINEAR_GRADIENT
        topShade.background = shade2
        // Uses the same three stops as the top shade in the opposite orientation, so the two edges
        // mirror each other.
        bottomShade.background = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(-872415232, 1711276032, 0))
        addView(topShade, LayoutParams(-1, DensityUtil.dpToPx(this, 110f)))
        addView(bottomShade, LayoutParams(-1, DensityUtil.dpToPx(this, 110f), Gravity.BOTTOM))
        val title = TextView(context).apply {
            text = if (LocaleUtil.isChinese) "\u6682\u65f6\u6ca1\u6709\u7167\u7247" else "No photos yet"
            setTextColor(-1)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.scaledSp(this, 16f))
        }
        val button = PressableFrameLayout(context).apply button@{
            background = GradientDrawable().apply {
                cornerRadius = DensityUtil.dpToPxFloat(this@button, 24f)
                setColor(-4473925)
            }
            addView(TextView(context).apply {
                text = if (LocaleUtil.isChinese) "\u53bb\u62cd\u6444" else "Take a photo"
                setTextColor(-14868183)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.scaledSp(this, 14f))
                gravity = Gravity.CENTER
                // The label does not take clicks, so touches reach the pressable frame around it.
                isClickable = false
            }, LayoutParams(-1, -1))
            onActivate = { ClickListener(this@PhotoPickerView, 1).invoke() }
        }
        emptyState.setBackgroundColor(-16777216)
        emptyState.addView(title, LayoutParams(-2, -2, Gravity.CENTER).apply {
            bottomMargin = DensityUtil.dpToPx(this@PhotoPickerView, 44f)
        })
        emptyState.addView(button, LayoutParams(-2, -2, Gravity.CENTER).apply {
            // Width is forced to wrap content, so the pill sizes itself to its label plus the
            // padding set below.
            width = -2
        })
        button.setPadding(DensityUtil.dpToPx(this, 20f), DensityUtil.dpToPx(this, 16f), DensityUtil.dpToPx(this, 20f), DensityUtil.dpToPx(this, 16f))
        addView(emptyState, LayoutParams(-1, -1))
        // Stays hidden until reload finds no photos.
        emptyState.visibility = GONE
    }

    fun reload() {
        // Reads the list synchronously on the calling thread, and the new list replaces the
        // adapter's source before the full refresh.
        photos = source.listPhotos()
        adapter.source = photos
        adapter.notifyDataSetChanged()
        emptyState.visibility = if (photos.isEmpty()) VISIBLE else GONE
        // Posted, so it runs after the grid has handled the data change.
        recyclerView.post(DelayedRunnable(this, 20))
    }
}
