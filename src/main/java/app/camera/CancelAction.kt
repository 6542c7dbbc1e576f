/*
 * Tracks a subject in two steps run in order: buildTemplate stores a luma patch of the region from
 * a photo shrunk to a 160-pixel long side, plus its size relative to that image, and match resizes
 * each frame so the subject keeps that pixel size, then slides the patch over it.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The visual template tracker of the compose guidance (the app's OpenCV ORB/KLT tracker, kept here
 * in plain code): [buildTemplate] keeps a grey patch of the subject from the composed photo, and
 * [match] finds that patch again in a preview frame by normalised cross-correlation on a coarse
 * grey image. Centers are normalised to the frame (0..1).
 */
class CancelAction {
    private var template: FloatArray? = null
    private var templateW = 0
    private var templateH = 0
    /** The template's size as a fraction of its source image. */
    private var regionW = 0f
    private var regionH = 0f
    private var keypoints = 0
    @Volatile
    private var cancelled = false

    /** Returns the number of feature points (strong-gradient pixels) in the template. */
    fun buildTemplate(bitmap: Bitmap, region: RectF): Int {
        // The longer side becomes WORK_SIDE; e.g. a 4000×3000 photo is scaled by 0.04 to 160×120.
        val scale = WORK_SIDE / max(bitmap.width, bitmap.height).toFloat()
        val grey = grey(bitmap, scale)
        val w = (bitmap.width * scale).roundToInt().coerceAtLeast(1)
        val h = (bitmap.height * scale).roundToInt().coerceAtLeast(1)
        val left = (region.left.coerceIn(0f, 1f) * w).toInt()
        val top = (region.top.coerceIn(0f, 1f) * h).toInt()
        val right = (region.right.coerceIn(0f, 1f) * w).roundToInt().coerceAtMost(w)
        val bottom = (region.bottom.coerceIn(0f, 1f) * h).roundToInt().coerceAtMost(h)
        val tw = right - left
        val th = bottom - top
        // A side under 4 pixels is too small to match, so any earlier template is dropped and 0 is
        // returned.
        if (tw < 4 || th < 4) {
            release()
            return 0
        }
        val patch = FloatArray(tw * th)
        for (y in 0 until th) for (x in 0 until tw) patch[y * tw + x] = grey[(top + y) * w + left + x]
        var strong = 0
        // Border pixels are skipped because central differences need both neighbours; a pixel
        // counts only when both differences exceed EDGE.
        for (y in 1 until th - 1) for (x in 1 until tw - 1) {
            val gx = patch[y * tw + x + 1] - patch[y * tw + x - 1]
            val gy = patch[(y + 1) * tw + x] - patch[(y - 1) * tw + x]
            if (abs(gx) > EDGE && abs(gy) > EDGE) strong++
        }
        template = patch
        templateW = tw
        templateH = th
        // e.g. a 40×30 patch from a 160×120 image gives 0.25 by 0.25, which match uses to size the
        // frame.
        regionW = tw / w.toFloat()
        regionH = th / h.toFloat()
        keypoints = strong
        cancelled = false
        return strong
    }

    fun match(frame: Bitmap): AlignmentResult {
        val patch = template ?: return AlignmentResult(reason = "not_prepared")
        // The frame is scaled so the subject has the template's size in pixels.
        val w = (templateW / regionW).roundToInt().coerceAtLeast(templateW)
        val h = (templateH / regionH).roundToInt().coerceAtLeast(templateH)
        val grey = grey(frame, w / frame.width.toFloat(), w, h)
        val n = patch.size
        val tMean = patch.average().toFloat()
        var tVar = 0f
        for (v in patch) tVar += (v - tMean) * (v - tMean)
        // A uniform patch has no variance and the score would divide by zero, so matching is
        // refused.
        if (tVar <= 1e-6f) return AlignmentResult(reason = "flat_template", keypoints = keypoints)
        var best = -1f
        var bestX = 0
        var bestY = 0
        var y = 0
        // Positions are tried every STEP pixels both ways, so the found spot can be up to one
        // pixel off.
        while (y <= h - templateH) {
            if (cancelled) return AlignmentResult(reason = "cancelled", keypoints = keypoints)
            var x = 0
            while (x <= w - templateW) {
                var sum = 0f
                for (ty in 0 until templateH) for (tx in 0 until templateW) sum += grey[(y + ty) * w + x + tx]
                val mean = sum / n
                var cross = 0f
                var fVar = 0f
                for (ty in 0 until templateH) for (tx in 0 until templateW) {
                    val f = grey[(y + ty) * w + x + tx] - mean
                    cross += f * (patch[ty * templateW + tx] - tMean)
                    fVar += f * f
                }
                // Zero-mean normalised cross-correlation in -1..1; a flat window scores 0 instead
                // of dividing by zero.
                val score = if (fVar <= 1e-6f) 0f else cross / sqrt(fVar * tVar)
                if (score > best) {
                    best = score
                    bestX = x
                    bestY = y
                }
                x += STEP
            }
            y += STEP
        }
        // Negative scores clamp to 0, and only a positive best gives a center, the patch middle
        // over the scaled frame size.
        val ratio = best.coerceIn(0f, 1f).toDouble()
        val center = if (best > 0f) {
            PointF((bestX + templateW / 2f) / w, (bestY + templateH / 2f) / h)
        } else {
            null
        }
        // A ratio of 0.55 or more is ok; inliers scale keypoints by the ratio, e.g. 40 keypoints
        // at 0.75 give 30, and error is 1 minus the ratio.
        return AlignmentResult(
            center = center,
            mode = "ncc",
            reason = if (ratio >= 0.55) "ok" else "low_score",
            keypoints = keypoints,
            matches = keypoints,
            inliers = (keypoints * ratio).toInt(),
            ratio = ratio,
            error = 1.0 - ratio,
            sourceCoverage = 1.0,
            sceneCoverage = min(1.0, (templateW * templateH).toDouble() / (w * h)),
        )
    }

    fun release() {
        template = null
        keypoints = 0
    }

    fun cancel() {
        cancelled = true
    }

    private fun grey(
        bitmap: Bitmap,
        scale: Float,
        w: Int = (bitmap.width * scale).roundToInt().coerceAtLeast(1),
        h: Int = (bitmap.height * scale).roundToInt().coerceAtLeast(1),
    ): FloatArray {
        // The scaled copy is recycled after reading unless createScaledBitmap returned the input
        // itself.
        val scaled = Bitmap.createScaledBitmap(bitmap, w, h, true)
        val pixels = IntArray(w * h)
        scaled.getPixels(pixels, 0, w, 0, 0, w, h)
        if (scaled !== bitmap) scaled.recycle()
        // Luma in 0..1 from the standard 0.299/0.587/0.114 weights, alpha ignored; e.g. pure red
        // gives 0.299.
        return FloatArray(w * h) {
            val c = pixels[it]
            (((c shr 16) and 0xFF) * 0.299f + ((c shr 8) and 0xFF) * 0.587f + (c and 0xFF) * 0.114f) / 255f
        }
    }

    private companion object {
        const val WORK_SIDE = 160f
        const val EDGE = 0.08f
        const val STEP = 2
    }
}
