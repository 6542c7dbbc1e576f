/*
 * Sends two capture reports to the "business.aiCamera" bridge module through RequestTracker.send,
 * each with a JSON argument string and a 40-second timeout. reportCompositionFinal only logs a
 * failure. reportCapture passes every outcome to its caller through a ReportResultHandler.
 */
package app.camera

import app.log.AppLog
import app.util.DeviceUtils
import nativebridge.NativeBridgeResponse
import nativebridge.RequestTracker
import org.json.JSONObject

// The capture reports sent to the Flutter side after a photo's upload (CaptureReportTask).

/** Reports the final image of a compose run ("business.aiCamera" reportCompositionFinal). */
fun reportCompositionFinal(sessionId: String, composeTaskId: String, filterCode: String, finalImageUrl: String) {
    val args = JSONObject()
        .put("compose_task_id", composeTaskId)
        .put("filter_code", filterCode)
        .put("final_image_url", finalImageUrl)
    RequestTracker.send(sessionId, "business.aiCamera", "reportCompositionFinal", args.toString(), 40_000L) { result ->
        val failure = result.exceptionOrNull() ?: result.getOrNull()?.takeIf { !it.success }?.let { Exception(it.code) }
        if (failure != null) AppLog.warn("XtAiCameraPage", "reportCompositionFinal failed: ${failure.message}")
    }
}

/**
 * Reports a captured photo with its palette ("business.aiCamera" reportCapture); [onResult] gets
 * an app.result.Result holding the reported task id, or the failure (ReportResultHandler mode 0).
 */
fun reportCapture(sessionId: String, baseImageKey: String, paletteParams: Map<String, Int>, onResult: (Any?) -> Any?) {
    val args = JSONObject()
        .put("base_image_key", baseImageKey)
        .put("palette_params", JSONObject(paletteParams))
    val handler = ReportResultHandler(onResult, 0)
    // A failed request is not thrown. Its exception goes through DeviceUtils.wrapFailure and is
    // wrapped in the same app.result.Result as a reply would be, so the handler receives both
    // outcomes the same way.
    RequestTracker.send(sessionId, "business.aiCamera", "reportCapture", args.toString(), 40_000L) { result: Result<NativeBridgeResponse> ->
        handler.invoke(app.result.Result(result.getOrElse { DeviceUtils.wrapFailure(it) }))
    }
}
