/*
 * Draws the flash-mode indicator by stacking three centered icons in one frame and toggling which
 * of them are visible. Off shows the flash body with a slanted slash over it, on shows the
 * flash-on glyph alone, and auto shows a separate auto glyph. The view starts in the off state.
 */
package app.camera3

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.camera.FlashMode
import app.util.DensityUtil

class FlashModeView(context: Context) : FrameLayout(context) {

    private val flashIcon = ImageView(context)
    private val slashIcon = ImageView(context)
    private val autoIcon = ImageView(context)

    init {
        flashIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        slashIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        slashIcon.setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_flash_slash"))
        // Tilts the slash so it crosses the body; the small negative margins below nudge it into
        // place over the flash icon.
        slashIcon.rotation = -15f
        autoIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        autoIcon.setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_flash_auto"))

        addView(flashIcon, LayoutParams(DensityUtil.dpToPx(this, 12f), DensityUtil.dpToPx(this, 18f), Gravity.CENTER))
        addView(slashIcon, LayoutParams(DensityUtil.dpToPx(this, 10.62f), DensityUtil.dpToPx(this, 20f), Gravity.CENTER).apply {
            marginStart = -DensityUtil.dpToPx(this@FlashModeView, 1.2f)
            topMargin = -DensityUtil.dpToPx(this@FlashModeView, 0.22f)
        })
        addView(autoIcon, LayoutParams(DensityUtil.dpToPx(this, 24f), DensityUtil.dpToPx(this, 24f), Gravity.CENTER))
        setFlashMode(FlashMode.OFF)
    }

    fun setFlashMode(mode: FlashMode) {
        when (mode) {
            FlashMode.OFF -> {
                // The flash icon's drawable is swapped for each mode rather than fixed in init, so
                // off and on reuse the same view.
                flashIcon.setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_flash_body"))
                flashIcon.visibility = VISIBLE
                slashIcon.visibility = VISIBLE
                autoIcon.visibility = GONE
            }
            FlashMode.ON -> {
                flashIcon.setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_flash_on"))
                flashIcon.visibility = VISIBLE
                slashIcon.visibility = GONE
                autoIcon.visibility = GONE
            }
            FlashMode.AUTO -> {
                // Auto hides both flash layers and shows only its own glyph; the flash drawable
                // left from the previous mode stays set but hidden.
                flashIcon.visibility = GONE
                slashIcon.visibility = GONE
                autoIcon.visibility = VISIBLE
            }
        }
    }
}
