/*
 * Turns the bridge reply to the compose "generate" request into a Result of ComposeResult and
 * hands it to an ExportCallback. A successful reply's dataJson goes through parse, which builds
 * the subject rectangle and takes the Metadata texts from the same object. startedAt must come
 * from SystemClock.uptimeMillis for the logged duration to hold.
 */
package app.camera

import android.graphics.RectF
import android.os.SystemClock
import app.log.AppLog
import nativebridge.NativeBridgeResponse
import org.json.JSONArray
import org.json.JSONObject

/**
 * The reply of the "generate" request: a successful reply's data becomes a [ComposeResult]; a
 * refused one becomes a [GenerateException] with the server's code; a failed request (timeout,
 * no network) passes its error on. The outcome goes to the [ExportCallback].
 */
class GenerateCallback(
    private val startedAt: Long,
    private val callback: ExportCallback,
) : (Result<NativeBridgeResponse>) -> Unit {
    override fun invoke(result: Result<NativeBridgeResponse>) {
        // mapCatching keeps a transport failure as it is and catches anything thrown in the block,
        // so a refused reply, bad JSON and a missing rect all arrive as failures.
        val composed = result.mapCatching { response ->
            if (!response.success) throw GenerateException(response.code, response.message)
            // A null dataJson parses as an empty object, which then fails in parse because
            // sub_area_rect_norm is absent.
            parse(response.requestId, JSONObject(response.dataJson ?: "{}"))
        }
        AppLog.info(
            "XtAiComposeService",
            "generate end success=${composed.isSuccess} durationMs=${SystemClock.uptimeMillis() - startedAt}",
        )
        callback(composed)
    }

    companion object {
        /** Reads the compose result; the subject rect is normalised (x, y, width, height or left, top, right, bottom). */
        @JvmStatic
        fun parse(requestId: String, data: JSONObject): ComposeResult {
            val rect = data.opt("sub_area_rect_norm")
            // The array form is [x, y, width, height]: [0.2, 0.3, 0.5, 0.4] gives left 0.2, top
            // 0.3, right 0.7, bottom 0.7.
            val subArea = when (rect) {
                is JSONArray -> RectF(
                    rect.optDouble(0).toFloat(),
                    rect.optDouble(1).toFloat(),
                    (rect.optDouble(0) + rect.optDouble(2)).toFloat(),
                    (rect.optDouble(1) + rect.optDouble(3)).toFloat(),
                )
                is JSONObject -> if (rect.has("left")) {
                    // An object with "left" is read as edges directly; a missing edge becomes NaN
                    // through optDouble.
                    RectF(
                        rect.optDouble("left").toFloat(),
                        rect.optDouble("top").toFloat(),
                        rect.optDouble("right").toFloat(),
                        rect.optDouble("bottom").toFloat(),
                    )
                } else {
                    val x = rect.optDouble("x").toFloat()
                    val y = rect.optDouble("y").toFloat()
                    // Width falls back to "w" and height to "h"; when neither key is present the
                    // size is NaN.
                    RectF(x, y, x + rect.optDouble("width", rect.optDouble("w")).toFloat(), y + rect.optDouble("height", rect.optDouble("h")).toFloat())
                }
                else -> throw GenerateException("invalid_response", "sub_area_rect_norm is missing")
            }
            // Metadata is read from the same data, so a generate reply can already carry texts
            // that a later metadata reply may replace.
            val metadata = Metadata.parse(data)
            // An empty task_id or filter_name becomes null; the other strings stay empty when
            // absent.
            return ComposeResult(
                requestId = requestId,
                compositionId = data.optString("composition_id"),
                taskId = data.optString("task_id").takeIf { it.isNotEmpty() },
                exifFocalLength = data.optString("exif_focal_length"),
                predictSubAreaPicUrl = data.optString("predict_sub_area_pic_url"),
                subAreaRectNorm = subArea,
                filterName = data.optString("filter_name").takeIf { it.isNotEmpty() },
                filterReason = metadata.filterReason,
                compositionReason = metadata.compositionReason,
                highlightTexts = metadata.highlightTexts,
            )
        }
    }
}
