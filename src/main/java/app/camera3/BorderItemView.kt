/*
 * Builds one tile of a border picker: a rounded cover tile with a title below it, and overlays
 * that show selection or a pending load. The init block creates every child view, stacks them in
 * the tile, hides the selection overlays and sets the starting state from item.isSelected.
 * Afterwards, updateSelection is the only place that switches the stroke, dim layer, ring,
 * checkmark and spinner. A tap reaches selectCallback through the onActivate hook of
 * PressableFrameLayout. A decoded cover is reported through coverCallback one message-loop turn
 * after construction.
 */
package app.camera3

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.util.DensityUtil

class BorderItemView(
    context: Context,
    @JvmField val item: CameraBorderItem,
) : PressableFrameLayout(context) {
    /**
     * Receives item.itemId once the local cover file has been decoded into the tile.
     */
    @JvmField
    var coverCallback: SelectionForwarder? = null
    /**
     * Receives the whole item when a press is released inside the tile.
     */
    @JvmField
    var selectCallback: SelectionForwarder? = null
    /**
     * The five views below start GONE and are shown or hidden only by updateSelection.
     */
    val progressBar: ProgressBar
    val ringView: ImageView
    val checkView: ImageView
    val dimOverlay: View
    val strokeView: View

    init {
        val tileContainer = FrameLayout(context)
        val coverView = ImageView(context)
        val noBorderIconContainer = FrameLayout(context)
        dimOverlay = View(context)
        ringView = ImageView(context)
        checkView = ImageView(context)
        progressBar = ProgressBar(context)
        strokeView = View(context)
        val titleView = TextView(context)

        val tileBackground = GradientDrawable().apply {
            // The no-border tile uses an 8dp corner radius and a translucent fill. Other tiles use
            // 13.6dp and an opaque dark fill. The stroke drawable repeats the same radius so the
            // outline follows the tile edge.
            cornerRadius = DensityUtil.dpToPxFloat(this@BorderItemView, if (item.isNoBorder) 8f else 13.6f)
            setColor(if (item.isNoBorder) 0x14787880 else 0xFF303034.toInt())
        }
        tileContainer.background = tileBackground
        // Clips the center-cropped cover and the dim overlay to the rounded background shape.
        tileContainer.clipToOutline = true

        coverView.scaleType = ImageView.ScaleType.CENTER_CROP

        val ringIcon = ImageView(context).apply {
            setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_border_none_ring"))
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val slashIcon = ImageView(context).apply {
            setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_border_none_slash"))
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // Fades the whole ring-and-slash icon stack together rather than each icon separately.
        noBorderIconContainer.alpha = 0.25f
        noBorderIconContainer.addView(
            ringIcon,
            FrameLayout.LayoutParams(
                DensityUtil.dpToPx(this, 18f),
                DensityUtil.dpToPx(this, 18f),
                Gravity.CENTER,
            ),
        )
        noBorderIconContainer.addView(
            slashIcon,
            FrameLayout.LayoutParams(
                DensityUtil.dpToPx(this, 20f),
                DensityUtil.dpToPx(this, 20f),
                Gravity.CENTER,
            ),
        )
        noBorderIconContainer.visibility = if (item.isNoBorder) View.VISIBLE else View.GONE

        dimOverlay.setBackgroundColor(0x80000000.toInt())
        dimOverlay.visibility = View.GONE

        ringView.setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_border_selected_ring_new"))
        ringView.visibility = View.GONE
        checkView.setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_border_selected_checkmark_new"))
        checkView.visibility = View.GONE

        progressBar.isIndeterminate = true
        progressBar.scaleX = 1.2f
        progressBar.scaleY = 1.2f
        progressBar.visibility = View.GONE

        val strokeBackground = GradientDrawable().apply {
            cornerRadius = DensityUtil.dpToPxFloat(this@BorderItemView, if (item.isNoBorder) 8f else 13.6f)
            // Only a stroke is set here, so the cover shows through the middle of this view.
            setStroke(DensityUtil.dpToPxFloat(this@BorderItemView, 3.4f).toInt(), Color.WHITE)
        }
        strokeView.background = strokeBackground
        strokeView.visibility = View.GONE

        // Only the width differs by tile type: 54dp for the no-border tile and 102dp otherwise.
        // The height is fixed at 136dp below.
        val tileSideTablet = if (item.isNoBorder) 54f else 102f
        // Children are added bottom to top, so the stroke is drawn over the spinner, checkmark,
        // ring, dim layer and cover.
        tileContainer.addView(coverView, FrameLayout.LayoutParams(-1, -1))
        tileContainer.addView(noBorderIconContainer, FrameLayout.LayoutParams(DensityUtil.dpToPx(this, 24f), DensityUtil.dpToPx(this, 24f), Gravity.CENTER))
        tileContainer.addView(dimOverlay, FrameLayout.LayoutParams(-1, -1))
        tileContainer.addView(ringView, FrameLayout.LayoutParams(DensityUtil.dpToPx(this, 34f), DensityUtil.dpToPx(this, 34f), Gravity.CENTER))
        tileContainer.addView(checkView, FrameLayout.LayoutParams(DensityUtil.dpToPx(this, 13.6f), DensityUtil.dpToPx(this, 10.2f), Gravity.CENTER))
        tileContainer.addView(progressBar, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        tileContainer.addView(strokeView, FrameLayout.LayoutParams(-1, -1))

        titleView.text = item.title
        titleView.setTextColor(0xFFE5E5EA.toInt())
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.scaledSp(this, 14f))
        titleView.gravity = Gravity.CENTER
        titleView.includeFontPadding = false
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END

        addView(tileContainer, LayoutParams(DensityUtil.dpToPx(this, tileSideTablet), DensityUtil.dpToPx(this, 136f), Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        val titleLayoutParams = LayoutParams(-1, DensityUtil.dpToPx(this, 16f), Gravity.TOP)
        // 146dp puts the 16dp-high title 10dp below the 136dp tile.
        titleLayoutParams.topMargin = DensityUtil.dpToPx(this, 146f)
        addView(titleView, titleLayoutParams)

        onActivate = { selectCallback?.invoke(item) }

        val coverFile = item.localCoverFile
        // The no-border tile never shows a cover, even if a file exists. The bitmap is decoded
        // synchronously during construction.
        if (!item.isNoBorder && coverFile != null && coverFile.exists()) {
            coverView.setImageBitmap(BitmapFactory.decodeFile(coverFile.absolutePath))
            // Posted so it runs after construction, once a caller has had the chance to set
            // coverCallback.
            post { coverCallback?.invoke(item.itemId) }
        }
        // Uses the same path as later selection changes, so a tile built already selected looks
        // the same as one selected afterwards.
        updateSelection(item.isSelected)
    }

    // A pending tile shows the spinner over the dim overlay; a settled selection shows ring and checkmark
    fun updateSelection(selected: Boolean) {
        // Pending is ignored for the no-border tile. For example, a selected no-border tile shows
        // only the white stroke. A selected tile that is still pending shows the stroke, the dim
        // layer and the spinner, but no ring or checkmark.
        val pending = item.isPendingSelection && !item.isNoBorder
        strokeView.visibility = if (selected) View.VISIBLE else View.GONE
        dimOverlay.visibility = if ((selected || pending) && !item.isNoBorder) View.VISIBLE else View.GONE
        val showCheck = selected && !pending && !item.isNoBorder
        ringView.visibility = if (showCheck) View.VISIBLE else View.GONE
        checkView.visibility = if (showCheck) View.VISIBLE else View.GONE
        progressBar.visibility = if (pending) View.VISIBLE else View.GONE
    }
}
