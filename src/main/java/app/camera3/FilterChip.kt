/*
 * Builds one filter tile from a filter code. The code is looked up in FilterPresets for the cover
 * drawable name, title and subtitle; a null or unknown code falls back to the none cover and
 * label. A null code also makes the tile square with only a 24 dp cover, while other tiles stack
 * cover, title and subtitle. Taps go to onTap.
 */
package app.camera3

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.camera.FilterPresets
import app.camera.LocaleUtil
import app.util.DensityUtil

/**
 * One filter in the filter panel: its cover, name and code over a background that turns white when
 * highlighted. The chip without a code ("none") is the small square one and never highlights.
 */
class FilterChip(context: Context, val code: String?) : FrameLayout(context) {
    var onTap: (() -> Unit)? = null
    /**
     * Fixed at construction from the code; a chip of the other kind means a new chip.
     */
    val isSquare: Boolean = code == null
    var isHighlighted = false

    val filterBackground: Drawable = GradientDrawable().apply {
        cornerRadius = DensityUtil.dpToPxFloat(this@FilterChip, 8f)
        setColor(0x33787880)
    }
    val highlightedBackground: Drawable = GradientDrawable().apply {
        cornerRadius = DensityUtil.dpToPxFloat(this@FilterChip, 8f)
        setColor(0xFFFFFFFF.toInt())
    }
    /**
     * Fills the tile behind the content column.
     */
    val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
        setImageDrawable(filterBackground)
    }
    private val preset = code?.let { FilterPresets.findByCode(it) }
    private val cover = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        preset?.let { setImageDrawable(DensityUtil.getDrawableByName(context, it.thumbnail)) }
            ?: setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_filter_none"))
    }
    val titleView = TextView(context).apply {
        // Chinese or English none label, by LocaleUtil.isChinese.
        text = preset?.name ?: if (LocaleUtil.isChinese) "无" else "None"
        // The Kotlin textSize setter takes sp.
        textSize = 12f
        setTextColor(0xFFFFFFFF.toInt())
        gravity = Gravity.CENTER
        maxLines = 1
    }
    val codeView = TextView(context).apply {
        // Empty without a preset, so the none chip's subtitle row is blank.
        text = preset?.subtitle ?: ""
        textSize = 10f
        setTextColor(0x99FFFFFF.toInt())
        gravity = Gravity.CENTER
        maxLines = 1
    }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL }
        val pad = DensityUtil.dpToPx(this, 4f)
        column.setPadding(pad, pad, pad, pad)
        if (isSquare) {
            column.addView(cover, LinearLayout.LayoutParams(DensityUtil.dpToPx(this, 24f), DensityUtil.dpToPx(this, 24f)))
        } else {
            // Weight 1 with zero height gives the cover whatever height the title and code rows
            // leave.
            column.addView(cover, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            column.addView(titleView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            column.addView(codeView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        // Set after titleView's text, so it matches the shown name or the none label.
        contentDescription = titleView.text
        setOnClickListener { onTap?.invoke() }
    }
}
