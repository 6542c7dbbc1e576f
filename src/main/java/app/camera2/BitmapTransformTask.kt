package app.camera2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import app.camera.DispatchRunnable
import app.util3.BlurUtils

class BitmapTransformTask(
    val callback: BlurPreviewView,
    val sourceBitmap: Bitmap,
    val matrix: Matrix,
    val targetWidth: Int,
    val targetHeight: Int,
    val scale: Float,
    val requestId: Int,
) : Runnable {

    override fun run() {
        // Only set when a non-identity matrix needs an intermediate bitmap
        var transformed: Bitmap? = null
        // Failures are caught so the bitmaps below are still recycled and a result, null on
        // failure, is still posted.
        val result = runCatching {
            when {
                matrix.isIdentity -> BlurUtils.blur(sourceBitmap, scale, targetWidth)
                else ->
                    Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                        .also { transformed = it }
                        .apply {
                            Canvas(this).drawBitmap(sourceBitmap, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
                        }.let { BlurUtils.blur(it, scale, targetWidth) }
            }
        }
        result.exceptionOrNull()?.let { error ->
            callback.showBlurError(error)
        }
        val blurredBitmap = result.getOrNull()
        transformed?.recycle()
        // The source is recycled here, so callers must not use it once this task has run.
        sourceBitmap.recycle()
        // The result goes back through the callback view's queue, which holds it while the view is
        // detached. blurredBitmap is null when blurring failed.
        callback.post(DispatchRunnable(callback, requestId, blurredBitmap, 1))
    }
}
