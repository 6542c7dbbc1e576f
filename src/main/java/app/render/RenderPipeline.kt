package app.render

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.SystemClock
import app.camera.AspectRatio
import app.camera.BorderCaptureMetadata
import app.camera.BorderDefinition
import app.camera.BorderManager
import app.camera.CaptureContext
import app.camera.Lut3D
import app.camera.PaletteValues
import app.camera.PreparedData
import app.camera.ProcessedPhotos
import app.camera3.ArtworkRenderer
import app.camera3.BorderStyle
import app.log.AppLog
import app.util3.BlurUtils
import exif.JpegExifReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Date
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The photo pipeline of app/camera/PhotoProcessTask.kt. These are the photo members of
 * common.PhotoProcessor's companion (src/pending/java/common/PhotoProcessor.kt, still pending with
 * its unrelated merged roles), under the same names: when PhotoProcessor comes in, its companion
 * and this object are one thing.
 */
object RenderPipeline {
    @Volatile
    var defaultExifInfo: BorderCaptureMetadata? = null

    fun applyWatermark(source: Bitmap, watermark: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(source, 0f, 0f, null as android.graphics.Paint?)
        val watermarkWidth = source.width * 0.3f
        val watermarkHeight = watermark.height * watermarkWidth / watermark.width
        val paddingBottom = source.width * 0.06f
        val left = (source.width - watermarkWidth) / 2.0f
        val bottom = source.height - paddingBottom
        val destRect = RectF(left, bottom - watermarkHeight, (watermarkWidth + source.width) / 2.0f, bottom)
        val paint = Paint(1)
        paint.isFilterBitmap = true
        canvas.drawBitmap(watermark, null, destRect, paint)
        return result
    }

    fun renderFramedPhoto(
        photo: Bitmap,
        sourceForExif: Bitmap,
        border: BorderDefinition,
        borderManager: BorderManager,
        context: CaptureContext,
        capturedAt: Date
    ): Bitmap? {
        val layout = borderManager.resolveLayout(border, context.borderAspect) ?: return null
        val metadata = defaultExifInfo ?: BorderCaptureMetadata(null, null, null, null)
        val artwork = borderManager.createMetadataStamp(
            border,
            context.borderAspect,
            context.deviceName,
            metadata,
            capturedAt
        ) ?: return null
        val aspectRatio = layout.canvasAspectRatio
        val contentRect = layout.contentRectNorm
        val photoRect = (if (photo.width > 0 && photo.height > 0) {
            if (layout.photoPlacementAspectFill) {
                val width = floor(min(photo.width / contentRect.width, (photo.height * aspectRatio) / contentRect.height))
                val height = (width / aspectRatio).roundToInt()
                if (width < 1.0f || height < 1) null else Pair(width.toInt(), height)
            } else {
                val width = (photo.width / contentRect.width).roundToInt()
                val height = (photo.height / contentRect.height).roundToInt()
                if (width < 1 || height < 1) null else Pair(width, height)
            }
        } else {
            null
        }) ?: return null

        val bitmap = Bitmap.createBitmap(photoRect.first, photoRect.second, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(artwork.canvasBackground)
        val canvasRect = RectF(0.0f, 0.0f, photoRect.first.toFloat(), photoRect.second.toFloat())
        if (artwork.style == BorderStyle.LOCAL1) {
            val blurred = BlurUtils.blur(sourceForExif, photoRect.first / photoRect.second.toFloat(), min((photoRect.first * 0.5f).roundToInt(), 512)) ?: return null
            val paint = Paint(1).apply { isFilterBitmap = true }
            canvas.drawBitmap(blurred, null, canvasRect, paint)
            blurred.recycle()
            canvas.drawColor(0x1a000000)
        }

        val normalized = artwork.contentRectNorm
        val destRect = RectF(
            canvasRect.left + normalized.left * canvasRect.width(),
            canvasRect.top + normalized.top * canvasRect.height(),
            canvasRect.left + normalized.right * canvasRect.width(),
            canvasRect.top + normalized.bottom * canvasRect.height()
        )
        val paint = Paint(1).apply { isFilterBitmap = true }
        if (artwork.style == BorderStyle.LOCAL1) {
            val cornerRadius = photoRect.first * 16f / 375f
            canvas.save()
            canvas.clipPath(Path().apply {
                addRoundRect(destRect, cornerRadius, cornerRadius, Path.Direction.CW)
            })
        }

        if (!layout.photoPlacementAspectFill && artwork.style != BorderStyle.LOCAL1) {
            canvas.drawBitmap(photo, null, destRect, paint)
        } else {
            val photoRatio = photo.width.toFloat() / photo.height
            val destRatio = destRect.width() / destRect.height()
            val cropSize = if (photoRatio > destRatio) {
                Pair((photo.height * destRatio).roundToInt(), photo.height)
            } else {
                Pair(photo.width, (photo.width / destRatio).roundToInt())
            }
            val cropX = 0.coerceAtLeast((photo.width - cropSize.first) / 2)
            val cropY = 0.coerceAtLeast((photo.height - cropSize.second) / 2)
            val srcRect = Rect(
                cropX,
                cropY,
                cropSize.first + cropX,
                cropSize.second + cropY
            )
            canvas.drawBitmap(photo, srcRect, destRect, paint)
        }
        if (artwork.style == BorderStyle.LOCAL1) {
            canvas.restore()
        }
        ArtworkRenderer.drawArtwork(canvas, artwork, canvasRect)
        return bitmap
    }

    fun cropToAspect(source: Bitmap, aspectRatio: AspectRatio): Bitmap {
        val targetAspect = 1.0f / aspectRatio.ratio
        val sourceAspect = source.width / source.height.toFloat()
        if (abs(sourceAspect - targetAspect) < 0.01f) {
            return source
        }

        val cropSize = if (sourceAspect > targetAspect) {
            Pair((source.height * targetAspect).roundToInt(), source.height)
        } else {
            Pair(source.width, (source.width / targetAspect).roundToInt())
        }

        val cropX = 0.coerceAtLeast((source.width - cropSize.first) / 2)
        val cropY = 0.coerceAtLeast((source.height - cropSize.second) / 2)
        return Bitmap.createBitmap(source, cropX, cropY, cropSize.first, cropSize.second)
    }

    fun decodeJpeg(
        data: ByteArray,
        flipHorizontally: Boolean,
        maxDimension: Int?
    ): Pair<Bitmap, BorderCaptureMetadata>? {
        val metadataResult = runCatching { JpegExifReader(ByteArrayInputStream(data)) }
        val exifReader = if (metadataResult.isFailure) {
            null
        } else {
            metadataResult.getOrNull()
        }

        val options = BitmapFactory.Options()
        if (maxDimension != null && maxDimension > 0) {
            options.inSampleSize = 1
            options.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(data, 0, data.size, options)

            while (min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxDimension) {
                options.inSampleSize *= 2
            }
            options.inJustDecodeBounds = false
        }

        var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, options) ?: return null
        val orientation = exifReader?.getIntAttribute(1, "Orientation") ?: 1
        val matrix = Matrix()
        when (orientation) {
            2 -> matrix.postScale(-1.0f, 1.0f)
            3 -> matrix.postRotate(180.0f)
            4 -> matrix.postScale(1.0f, -1.0f)
            6 -> matrix.postRotate(90.0f)
            8 -> matrix.postRotate(270.0f)
        }

        if (!matrix.isIdentity) {
            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            if (rotated !== bitmap) {
                bitmap.recycle()
            }
            bitmap = rotated
        }

        if (flipHorizontally) {
            val flipMatrix = Matrix()
            flipMatrix.postScale(-1.0f, 1.0f)
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, flipMatrix, true)
        }

        val focal35 = exifReader?.getDoubleAttribute("FocalLengthIn35mmFilm")?.takeIf { abs(it) <= Double.MAX_VALUE && it > 0.0 }
        val aperture = exifReader?.getDoubleAttribute("FNumber")?.takeIf { abs(it) <= Double.MAX_VALUE && it > 0.0 }
        val exposureTime = exifReader?.getDoubleAttribute("ExposureTime")?.takeIf { abs(it) <= Double.MAX_VALUE && it > 0.0 }
        val iso = exifReader?.getDoubleAttribute("PhotographicSensitivity")?.takeIf { abs(it) <= Double.MAX_VALUE && it > 0.0 }
        return Pair(bitmap, BorderCaptureMetadata(focal35, aperture, exposureTime, iso))
    }

    fun processPhoto(
        source: Bitmap,
        context: CaptureContext,
        capturedAt: Date
    ): ProcessedPhotos? {
        val palette = context.palette
        val lut = context.lut
        val outputBitmaps = ArrayList<Bitmap>()
        var previousTimestamp = SystemClock.uptimeMillis()

        return try {
            val filtered = if (lut != null || palette != PaletteValues()) {
                (lut ?: Lut3D.IDENTITY).applyLut(source, palette).also {
                    trackBitmap(source, outputBitmaps, it)
                }
            } else {
                source
            }
            var current = filtered
            previousTimestamp = logStageDuration(previousTimestamp, "filter")

            if (context.shouldAddWatermark) {
                val watermark = context.watermark ?: return null
                current = applyWatermark(filtered, watermark)
                trackBitmap(source, outputBitmaps, current)
            }
            previousTimestamp = logStageDuration(previousTimestamp, "watermark")

            val border = context.borderDefinition
            val borderManager = context.borderRepository
            val framedJpeg = if (border != null) {
                ByteArrayOutputStream().let {
                    if (!current.compress(Bitmap.CompressFormat.JPEG, 95, it)) {
                        null
                    } else {
                        it.toByteArray()
                    }
                }
            } else {
                null
            }
            if (border != null && framedJpeg == null) {
                return null
            }
            previousTimestamp = logStageDuration(previousTimestamp, "encodeExtra")

            if (border != null && borderManager != null) {
                current = renderFramedPhoto(
                    current,
                    filtered,
                    border,
                    borderManager,
                    context,
                    capturedAt
                ) ?: return null
                trackBitmap(source, outputBitmaps, current)
            }
            previousTimestamp = logStageDuration(previousTimestamp, "border")

            val mainJpeg = ByteArrayOutputStream().let {
                if (!current.compress(Bitmap.CompressFormat.JPEG, 95, it)) {
                    null
                } else {
                    it.toByteArray()
                }
            } ?: return null
            logStageDuration(previousTimestamp, "encodeMain")
            ProcessedPhotos(mainJpeg, framedJpeg)
        } finally {
            outputBitmaps.forEach { it.recycle() }
        }
    }

    fun logStageDuration(startTime: Long, stageName: String): Long {
        val now = SystemClock.uptimeMillis()
        AppLog.debug("Camera", "photo $stageName durationMs=${now - startTime}")
        return now
    }

    fun trackBitmap(source: Bitmap, buffer: ArrayList<Bitmap>, candidate: Bitmap) {
        if (candidate !== source && !buffer.any { it === candidate }) {
            buffer.add(candidate)
        }
    }

    // From app.util3.ImageComposer (src/pending/java/app/util3/ImageComposer.kt, still pending):
    // the compose upload image of app/camera/ImageComposeTask.kt.
    /**
     * Full quality: one JPEG at quality 92, with no size limit and no downscale. Otherwise: the
     * long edge is capped at 1024, then qualities 65 and 55 are tried against a 100,000-byte
     * limit.
     */
    fun compressBitmapForBudget(
        bytes: ByteArray,
        aspect: AspectRatio,
        fullQuality: Boolean
    ): PreparedData {
        val budget = 1024
        val totalStartMs = SystemClock.elapsedRealtime()
        var attempts = 0
        // Decoding fails fast with IllegalArgumentException if it returns null.
        val decoded = decodeJpeg(bytes, false, if (fullQuality) null else budget)
        requireNotNull(decoded)
        val source = decoded.first
        val decodeMs = SystemClock.elapsedRealtime() - totalStartMs
        var working: Bitmap? = null
        try {
            val cropStartMs = SystemClock.elapsedRealtime()
            working = cropToAspect(source, aspect)
            // cropToAspect may return the same bitmap, and recycling it then would destroy the
            // working image.
            if (working !== source) source.recycle()
            val cropMs = SystemClock.elapsedRealtime() - cropStartMs
            var resizeMs: Long = 0

            // Scales so the long edge equals maxEdge, keeping each edge at least 1. For example,
            // 4000×3000 with maxEdge 1024 gives ratio 0.256 and 1024×768. resizeMs accumulates
            // across calls.
            fun scaleDown(maxEdge: Int) {
                val current = requireNotNull(working)
                val longest = max(current.width, current.height)
                if (longest <= maxEdge) return

                val startMs = SystemClock.elapsedRealtime()
                val ratio = maxEdge.toDouble() / longest.toDouble()
                val outW = max(1, (current.width * ratio).roundToInt())
                val outH = max(1, (current.height * ratio).roundToInt())
                working = Bitmap.createScaledBitmap(current, outW, outH, true)
                // createScaledBitmap can return the same instance, so it is only recycled when a
                // new bitmap was made.
                if (working !== current) current.recycle()
                resizeMs += SystemClock.elapsedRealtime() - startMs
            }

            if (!fullQuality) scaleDown(budget)
            val out = ByteArrayOutputStream()
            var encodeMs: Long = 0
            val qualities = if (fullQuality) listOf(92) else listOf(65, 55)
            while (true) {
                val currentWorking = requireNotNull(working)
                // Every encode counts in attempts. A compress that returns false throws
                // IllegalStateException.
                for (quality in qualities) {
                    out.reset()
                    val startMs = SystemClock.elapsedRealtime()
                    check(currentWorking.compress(Bitmap.CompressFormat.JPEG, quality, out))
                    encodeMs += SystemClock.elapsedRealtime() - startMs
                    attempts++
                    if (fullQuality || out.size() <= 100_000) {
                        return PreparedData(
                            out.toByteArray(),
                            currentWorking.width,
                            currentWorking.height,
                            attempts,
                            mapOf(
                                "image_decode_ms" to decodeMs,
                                "image_crop_ms" to cropMs,
                                "image_resize_ms" to resizeMs,
                                "image_encode_ms" to encodeMs
                            )
                        )
                    }
                }
                // Each round shrinks the long edge by 20%, with a floor of 320: 1024 → 819 → 655 →
                // 524 → 419 → 335 → 320. If it is still too big at 320, this throws.
                val currentMax = max(currentWorking.width, currentWorking.height)
                if (currentMax <= 320) error("composition image exceeds budget")
                val reducedTarget = (currentMax * 0.8).toInt()
                val minEdge = 320
                val nextMaxEdge = if (reducedTarget > minEdge) reducedTarget else minEdge
                scaleDown(nextMaxEdge)
            }
        } finally {
            // The returned bytes were already copied out of the stream, so recycling here cannot
            // affect the result. The source check covers exceptions thrown before or during
            // cropping.
            working?.takeIf { !it.isRecycled }?.recycle()
            if (!source.isRecycled) source.recycle()
        }
    }
}
