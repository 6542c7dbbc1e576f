/*
 * An immutable value holder for border artwork. contentRectNorm defaults to the whole unit square,
 * and both bitmaps are optional.
 */
package app.camera3

import android.graphics.Bitmap
import android.graphics.RectF

data class XtAiBorderArtwork(
    val style: BorderStyle = BorderStyle.NONE,
    val contentRectNorm: RectF = RectF(0f, 0f, 1f, 1f),
    val logoImage: Bitmap? = null,
    val frameImage: Bitmap? = null,
    val deviceName: String = "",
    val cameraParameters: String = "",
    val timestamp: String? = null,
    val canvasBackground: Int = -16777216
)
