/*
 * Turns captured JPEG bytes into the final photo. The steps are: decode, mirroring for the front
 * camera; merge the EXIF values; crop to the requested aspect; render through the pipeline with an
 * optional border and watermark; and save the main file. One LongRef is shared by photoStep calls
 * as the start of each timed step. When saving succeeds, the main file is queued for gallery
 * export and any borderless copy is handed to the camera executor. The run then posts a finishing
 * PhotoSaveTask to the main handler; its file is null when a step failed or threw.
 */
package app.camera

import android.graphics.BitmapFactory
import android.os.SystemClock
import app.dispatch.DeferredCall
import app.log.AppLog
import common.PhotoProcessor.Companion as RenderPipeline
import java.io.File
import kotlin.jvm.internal.Ref

// ---------- 照片处理 ----------

/** 组装最终照片：解码 → 裁切 → 画框 → 保存。 */
internal class PhotoProcessTask(
    private val page: CameraPage,
    private val request: PhotoCaptureSnapshot,
    private val queuedAtMs: Long,
    private val photoBytes: ByteArray,
    private val hasBorder: Boolean,
    private val sessionId: String,
    private val requestToken: Long,
) : Runnable {
    override fun run() {
        // 各处理步骤共用的计时起点
        val stepStartedAt = Ref.LongRef()
        stepStartedAt.element = SystemClock.uptimeMillis()
        // queueMs is the wait between queuing the capture and the start of this run.
        val processingStartedAt = stepStartedAt.element
        AppLog.debug(
            "XtAiCameraPage",
            "photo processingStart captureId=${request.id} queueMs=${(processingStartedAt - queuedAtMs)} filter=${request.filterCode} border=${request.borderDefinition?.id}",
        )
        // 两个终态变量：mainPhoto（必须）+ borderlessPhoto（可选）
        var mainPhoto: File? = null
        var borderlessPhoto: ByteArray? = null
        try {
            val decoded = RenderPipeline.decodeJpeg(
                data = photoBytes,
                flipHorizontally = request.isFrontCamera,
                maxDimension = null,
            )
            // A null decode skips all processing, leaving mainPhoto null for the finishing task.
            if (decoded != null) {
                var bitmap = decoded.first
                // 解码得到的元数据优先，缺失项用请求携带的预览元数据补齐
                val decodedMetadata = decoded.second
                // Each field takes the decoded value when present and otherwise the preview value.
                // For example, a decoded iso of null with a preview iso of 200 gives 200.
                RenderPipeline.defaultExifInfo = BorderCaptureMetadata(
                    focalLength35mm = decodedMetadata.focalLength35mm ?: request.previewMetadata.focalLength35mm,
                    aperture = decodedMetadata.aperture ?: request.previewMetadata.aperture,
                    exposureTimeSeconds =
                        decodedMetadata.exposureTimeSeconds ?: request.previewMetadata.exposureTimeSeconds,
                    iso = decodedMetadata.iso ?: request.previewMetadata.iso,
                )
                CameraPage.photoStep(page, request, stepStartedAt, "decode")

                // cropToAspect may return the same bitmap. The source is recycled only when a new
                // bitmap came back, because recycling the one still in use would break the later
                // steps.
                bitmap = RenderPipeline.cropToAspect(bitmap, request.aspectRatio).also { cropped ->
                    if (cropped !== bitmap) bitmap.recycle()
                    bitmap = cropped
                }
                CameraPage.photoStep(page, request, stepStartedAt, "crop")

                // The watermark is decoded only when a border is drawn; LocaleUtil.isChinese picks
                // between the inland and overseas asset.
                val watermarkBitmap = if (hasBorder) {
                    val watermarkAsset = if (LocaleUtil.isChinese) {
                        "xt_ai_camera_watermark_inland.png"
                    } else {
                        "xt_ai_camera_watermark_overseas.png"
                    }
                    page.activity.assets.open(watermarkAsset).use { BitmapFactory.decodeStream(it) }
                } else {
                    null
                }

                val ctx = CaptureContext(
                    lut = request.lut,
                    borderDefinition = request.borderDefinition,
                    borderRepository = page.borderManager,
                    borderAspect = request.borderAspect,
                    deviceName = sessionId,
                    shouldAddWatermark = hasBorder,
                    watermark = watermarkBitmap,
                    palette = request.palette,
                )
                // The finally block recycles the cropped source and the watermark even if
                // processPhoto throws, so neither may be used after this point.
                val result = try {
                    RenderPipeline.processPhoto(
                        source = bitmap,
                        context = ctx,
                        capturedAt = request.capturedAt,
                    )
                } finally {
                    bitmap.recycle()
                    watermarkBitmap?.recycle()
                }

                if (result != null) {
                    CameraPage.photoStep(page, request, stepStartedAt, "finalize")
                    // savePhoto may return null; in that case no further step runs and
                    // borderlessPhoto stays null.
                    mainPhoto = page.navState.savePhoto(result.main)
                    if (mainPhoto != null) {
                        CameraPage.photoStep(page, request, stepStartedAt, "saveMain")
                        borderlessPhoto = result.borderless
                    }
                }
            }
        } catch (e: Throwable) {
            // Any throwable from decoding, assets, rendering or saving clears mainPhoto, so the
            // finishing task takes the failure path.
            mainPhoto = null
            AppLog.error("XtAiCameraPage", "photo processing failed: ${e.message}")
        }

        // ---- 两步保存 ----

        // 步骤 1：mainPhoto 存入系统相册
        if (mainPhoto != null) {
            // Gallery export runs on the shared executor as a mode 0 PhotoSaveTask.
            CameraPage.sharedExecutor.execute(
                PhotoSaveTask(page, mainPhoto, request, requestToken),
            )
        }

        // 步骤 2：保存无边框副本
        if (borderlessPhoto != null) {
            // runCatching only guards handing the task to cameraExecutor, for example when the
            // task is rejected; failures inside the DeferredCall are not caught here.
            runCatching {
                page.cameraExecutor.execute(
                    DeferredCall(
                        taskId = 19,
                        first = page,
                        second = borderlessPhoto,
                    ),
                )
            }.onFailure {
                AppLog.warn("XtAiCameraPage", "borderless photo save skipped: ${it.message}")
            }
        }

        // The mode 1 task is posted even when mainPhoto is null, so the page can leave its
        // capturing state either way.
        page.mainHandler.post(
            PhotoSaveTask(requestToken, page, mainPhoto, request),
        )
    }
}
