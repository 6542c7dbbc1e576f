/*
 * Scales design sizes by the screen width against a 375dp design, then converts them to pixels
 * with the display density. Callers go through dpToPx, dpToPxFloat and scaledSp, all built on
 * uiScale.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View

/**
 * Sizes in the app's scaled dp (the screen's width against a 375dp design) and drawables by name.
 * One name per job (also for the callers that import it as E4/util/display.DensityUtil): dp, dpToPxInt -> dpToPx;
 * dpF, dpToFloat -> dpToPxFloat (and dpToPx where a Float is wanted); spToPx, scaledTextSize -> scaledSp;
 * drawableByName, getDrawable -> getDrawableByName.
 */
object DensityUtil {
    private const val DESIGN_WIDTH_DP = 375f

    @JvmStatic
    fun uiScale(context: Context): Float {
        val widthDp = context.resources.configuration.screenWidthDp
        // A width of 0 or less, as an undefined configuration reports, leaves the scale at 1; e.g.
        // 411dp wide gives 411 / 375 ≈ 1.096.
        return if (widthDp <= 0) 1f else widthDp / DESIGN_WIDTH_DP
    }

    @JvmStatic
    fun getDensity(context: Context): Float = context.resources.displayMetrics.density

    /**
     * Applies the width scale and the density together: 10dp on a 411dp-wide screen at density
     * 2.625 gives 10 × 1.096 × 2.625 ≈ 28.8 px.
     */
    @JvmStatic
    fun dpToPxFloat(view: View, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, uiScale(view.context) * dp, view.resources.displayMetrics)

    /**
     * Math.round rounds half up, so 28.8 becomes 29 and 28.5 becomes 29.
     */
    @JvmStatic
    fun dpToPx(view: View, dp: Float): Int = Math.round(dpToPxFloat(view, dp))

    /** A text size in sp, scaled like the layout. */
    @JvmStatic
    fun scaledSp(view: View, sp: Float): Float = uiScale(view.context) * sp

    @JvmStatic
    fun getDrawableByName(context: Context, name: String): Drawable? {
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        // getIdentifier returns 0 when no drawable has that name, which yields null instead of an
        // exception.
        return if (id == 0) null else context.getDrawable(id)
    }
}
