/*
 * Holds one camera bitmap with its draw transform, handoff time and matcher epoch.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.Matrix

data class Frame(
    val bitmap: Bitmap,
    val transform: Matrix,
    val capturedAt: Long,
    val epoch: Long
)
