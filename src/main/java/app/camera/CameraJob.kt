/*
 * Runs one of three background jobs picked by kind: 0 loads a cached LUT and posts a CameraTask to
 * the page's main handler, 1 applies a membership query result to the pending capture and submits
 * it, and 2 builds the VisualMatcher's template from an image file. Kinds 0 and 1 drop stale work
 * by epoch. Kind 2 posts any failure as a BridgeTask and marks success through matchedEpoch.
 */
package app.camera

import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.SystemClock
import app.log.AppLog
import nativebridge.BridgeTask
import nativebridge.MembershipStatusResult
import kotlin.math.max

/**
 * key and payload are untyped slots whose meaning depends on kind; run casts them back, so each
 * constructor must pass the types its branch expects.
 */
internal class CameraJob private constructor(
    private val kind: Int,
    private val target: Any,
    private val epoch: Long,
    private val startMs: Long,
    private val key: String? = null,
    private val payload: Any? = null
) : Runnable {
    constructor(epoch: Long, self: CameraPage, cancellationHandle: Definition, lutAssetName: String, startMs: Long) : this(
        0,
        self,
        epoch,
        startMs,
        lutAssetName,
        cancellationHandle
    )

    constructor(epoch: Long, self: CameraPage, captureId: String, result: Any, startMs: Long) : this(
        1,
        self,
        epoch,
        startMs,
        captureId,
        result
    )

    constructor(self: VisualMatcher, path: String, region: RectF, epoch: Long, startMs: Long) : this(
        2,
        self,
        epoch,
        startMs,
        path,
        region
    )

    override fun run() {
        when (kind) {
        0 -> {
            val self = target as CameraPage
            val cancellationHandle = payload as Definition
            val lutAssetName = key as String
            if (epoch != self.generation) {
                return
            }
            val lut = LutLoader.loadCached(self.activity, cancellationHandle.lutPath)
            self.mainHandler.post(
                CameraTask(
                    epoch,
                    self,
                    lutAssetName,
                    lut,
                    cancellationHandle,
                    startMs
                )
            )
        }
        1 -> {
            val self = target as CameraPage
            val captureId = key as String
            val result = payload as Result<*>
            if (epoch != self.sessionEpoch) {
                return
            }
            val pending = self.captureInFlightSnapshot
            // Results are ignored when no capture is in flight or when a different capture has
            // taken its place.
            if (pending?.id != captureId) {
                return
            }
            AppLog.info(
                "XtAiCameraPage",
                "photo membership captureId=$captureId success=${result.isSuccess} durationMs=${SystemClock.uptimeMillis() - startMs}"
            )
            result.exceptionOrNull()?.let { error -> AppLog.error("XtAiCameraPage", "membership query failed: ${error.message}") }
            val status =
                if (result.isSuccess) result.getOrNull() as MembershipStatusResult? else null
            // Any failure or a non-VIP status sets capturedFront to true; for example, a failed
            // query gives status null, and null != true.
            self.capturedFront = status?.isVip != true
            self.submitCapture()
        }
        else -> {
            val self = target as VisualMatcher
            val templatePath = key as String
            val region = payload as RectF
            try {
                // Setting -1 first makes VisualMatcher.publishPending skip frames until a template
                // is built for this epoch.
                self.matchedEpoch = -1L
                self.tracker?.release()
                self.tracker = null
                self.tracker = CancelAction()
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(templatePath, options)
                var sample = 1
                options.inSampleSize = 1
                // Doubles sample until the longer side divided by twice the sample falls below
                // 1000. For 4000x3000, 4000/2 and 4000/4 are at least 1000, so sample ends at 4
                // and the decode is about 1000x750. If bounds decoding fails, outWidth is -1 and
                // the loop is skipped.
                while (max(options.outWidth, options.outHeight) / (sample * 2) >= 1_000) {
                    sample *= 2
                    options.inSampleSize = sample
                }
                options.inJustDecodeBounds = false
                val bitmap = BitmapFactory.decodeFile(templatePath, options)
                    ?: error("template_decode_failed")
                val keypoints = try {
                    self.tracker!!.buildTemplate(bitmap, region)
                } finally {
                    bitmap.recycle()
                }
                // Fewer than 8 keypoints throws here, and the catch below turns that into a
                // failure post.
                check(keypoints >= 8) { "template_no_features" }
                self.matchedEpoch = epoch
                AppLog.info(
                    "Camera-Intro",
                    "visual template generation=$startMs epoch=$epoch keypoints=$keypoints opencv=4.12.0"
                )
            } catch (error: Throwable) {
                self.handler.post(BridgeTask(self, epoch, error, 2))
            }
        }
        }
    }
}
