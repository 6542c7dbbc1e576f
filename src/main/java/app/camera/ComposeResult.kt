/*
 * Carries one composition result as plain values: request, composition and task ids, focal length,
 * a picture URL, a normalized sub-area rectangle, an optional filter with its reason, the
 * composition reason and highlight texts.
 */
package app.camera

import android.graphics.RectF

data class ComposeResult(
    val requestId: String,
    val compositionId: String,
    val taskId: String?,
    val exifFocalLength: String,
    val predictSubAreaPicUrl: String,
    val subAreaRectNorm: RectF,
    val filterName: String?,
    val filterReason: String?,
    val compositionReason: String,
    val highlightTexts: List<String>
) {
    /**
     * Prints every field in declaration order under the label XtAiComposeResult, so searches of
     * logged output should look for that label.
     */
    override fun toString(): String =
        "XtAiComposeResult(requestId=$requestId, compositionId=$compositionId, taskId=$taskId, " +
            "exifFocalLength=$exifFocalLength, predictSubAreaPicUrl=$predictSubAreaPicUrl, " +
            "subAreaRectNorm=$subAreaRectNorm, filterName=$filterName, filterReason=$filterReason, " +
            "compositionReason=$compositionReason, highlightTexts=$highlightTexts)"
}
