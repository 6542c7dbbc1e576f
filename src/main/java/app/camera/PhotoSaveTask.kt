/*
 * Runs one of two finishing steps after photo processing, chosen by which constructor built the
 * task, since the two public constructors differ only in argument order. Mode 0 exports the saved
 * file to the system gallery and posts a failure notice to the main handler when that fails. Mode
 * 1 acts only when requestToken still equals the page's sessionEpoch. It clears the capturing
 * flag, then either shows the latest photo and starts the upload with a CaptureReportTask as
 * callback, or shows a save-failure toast.
 */
package app.camera

import android.os.SystemClock
import app.log.AppLog
import java.io.File

/** 模式 0：把照片存入系统相册；模式 1：在主线程收尾并上传上报。 */
internal class PhotoSaveTask private constructor(
    private val mode: Int,
    private val page: CameraPage,
    private val mainPhoto: File?,
    private val request: PhotoCaptureSnapshot,
    private val requestToken: Long,
) : Runnable {

    constructor(page: CameraPage, mainPhoto: File?, request: PhotoCaptureSnapshot, requestToken: Long) :
        this(0, page, mainPhoto, request, requestToken)

    constructor(requestToken: Long, page: CameraPage, mainPhoto: File?, request: PhotoCaptureSnapshot) :
        this(1, page, mainPhoto, request, requestToken)

    override fun run() {
        when (mode) {
            0 -> {
                // 存入系统相册
                val mediaStoreViewerSaved = mainPhoto != null && page.navState.exportToGallery(mainPhoto)
                AppLog.debug(
                    "XtAiCameraPage",
                    "photo systemAlbumSaved captureId=${request.id} success=$mediaStoreViewerSaved elapsedMs=${SystemClock.uptimeMillis() - request.startedAtMs}",
                )
                if (!mediaStoreViewerSaved) {
                    page.mainHandler.post {
                        page.showSaveFailureNotice(requestToken)
                    }
                }
            }
            else -> {
                // 旧 session 的异步结果不回写
                if (requestToken == page.sessionEpoch) {
                    // 无论保存成功还是失败，都清除 processing 状态并恢复控件
                    page.uiState.isCapturing = false
                    if (mainPhoto != null) {
                        page.cameraPanel.captureBar.showLatestPhoto(mainPhoto)
                        AppLog.debug(
                            "XtAiCameraPage",
                            "photo albumReady captureId=${request.id} totalMs=${SystemClock.uptimeMillis() - request.startedAtMs}",
                        )
                        val composeTaskId = request.composeTaskId
                        val filterCode = request.filterCode
                        // Palette values are reported only when the request marks them as set;
                        // otherwise CaptureReportTask sends an empty map.
                        val paletteValues = if (request.hasPaletteValues) request.palette else null
                        val absolutePath = mainPhoto.absolutePath
                        val uploadAndReport = CaptureReportTask(
                            composeTaskId = composeTaskId,
                            page = page,
                            paletteValues = paletteValues,
                            filterCode = filterCode,
                        )
                        // The upload uses the file's absolute path as the uri and the page's
                        // current sessionId.
                        page.xtUploadImage(
                            uri = absolutePath,
                            businessType = "generate",
                            sessionId = page.sessionId,
                            needVerify = false,
                            callback = uploadAndReport,
                        )
                    } else {
                        page.showToast(if (LocaleUtil.isChinese) "\u4fdd\u5b58\u5931\u8d25" else "Save failed")
                    }
                    // Controls are re-rendered on both the success and failure paths, but only for
                    // the current epoch.
                    page.renderControls(true)
                }
            }
        }
    }
}
