/*
 * View and Context extension shorthands that delegate to DensityUtil. dpInt, px and dp return the
 * same rounded pixels, and dpFloat and dpF return the same unrounded value.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

// The views' short forms of DensityUtil's sizes (scaled dp) and drawables by name.

fun View.dpInt(value: Float): Int = DensityUtil.dpToPx(this, value)

fun View.px(value: Float): Int = DensityUtil.dpToPx(this, value)

fun View.dp(value: Float): Int = DensityUtil.dpToPx(this, value)

fun View.dpFloat(value: Float): Float = DensityUtil.dpToPxFloat(this, value)

fun View.dpF(value: Float): Float = DensityUtil.dpToPxFloat(this, value)

/**
 * Returns a scaled sp value, not pixels.
 */
fun View.spFloat(value: Float): Float = DensityUtil.scaledSp(this, value)

fun Context.drawable(name: String): Drawable? = DensityUtil.getDrawableByName(this, name)

fun drawableByName(context: Context, name: String): Drawable? = DensityUtil.getDrawableByName(context, name)
