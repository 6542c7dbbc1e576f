/*
 * Serves as the upload callback for a saved photo. On success it reports the composition result
 * when a non-empty compose task id exists, then reports the capture with the uploaded key and the
 * rounded palette values. On failure it only logs the exception message. The session id is read
 * from the page when the callback runs, not when the task is built.
 */
package app.camera

import app.log.AppLog
import kotlin.math.roundToInt

/** 图片上传完成后，上报合成结果与拍摄参数。 */
internal class CaptureReportTask(
    private val composeTaskId: String?,
    private val page: CameraPage,
    private val paletteValues: PaletteValues?,
    private val filterCode: String?,
) : (Result<Pair<String, String>>) -> Unit {

    override fun invoke(result: Result<Pair<String, String>>) {
        val requestSessionId = page.sessionId
        val uploadResult = result.getOrNull()
        if (uploadResult != null) {
            // The pair is (business image URL, uploaded key): the URL goes to the composition
            // report and the key goes to the capture report.
            val (businessImageUrl, uploadedKey) = uploadResult
            if (composeTaskId?.isNotEmpty() == true) {
                // 未指定滤镜时按 "original" 上报
                reportCompositionFinal(
                    sessionId = requestSessionId,
                    composeTaskId = composeTaskId,
                    filterCode = filterCode ?: "original",
                    finalImageUrl = businessImageUrl,
                )
            }
            // Palette values are rounded to the nearest Int, so a tone of 12.5 becomes 13; with no
            // palette an empty map is sent, and the report's outcome is ignored.
            reportCapture(
                sessionId = requestSessionId,
                baseImageKey = uploadedKey,
                paletteParams = paletteValues?.let { pv ->
                    mapOf(
                        "palette_color" to pv.color.roundToInt(),
                        "palette_tone" to pv.tone.roundToInt(),
                        "dissolve_indensity" to pv.intensity.roundToInt(),
                    )
                } ?: emptyMap(),
                onResult = {},
            )
        }
        // Only one of the two branches runs for a given call, because a Result holds either a
        // value or an exception.
        result.exceptionOrNull()?.let { f ->
            AppLog.warn("XtAiCameraPage", "capture upload failed: ${f.message}")
        }
    }
}
