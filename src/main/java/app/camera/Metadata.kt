/*
 * Parses the compose metadata texts and applies them on the main thread. ComposeMetadataTask
 * merges a parsed Metadata into the page's composeResult only while both the compose generation
 * and the composition id still match. Empty reply fields keep the values the result already had.
 */
package app.camera

import org.json.JSONObject

/**
 * The reply of the compose "metadata" request: the explanation shown in the finished prompt, the
 * phrases it highlights and why the filter was chosen.
 */
data class Metadata(
    val compositionReason: String,
    val highlightTexts: List<String>,
    val filterReason: String?,
) {
    companion object {
        @JvmStatic
        fun parse(data: JSONObject): Metadata {
            val texts = data.optJSONArray("highlight_texts")
            return Metadata(
                compositionReason = data.optString("composition_reason"),
                highlightTexts = List(texts?.length() ?: 0) { texts!!.optString(it) },
                filterReason = data.optString("filter_reason").takeIf { it.isNotEmpty() && !data.isNull("filter_reason") },
            )
        }
    }
}

/**
 * Main-thread step of a metadata reply: while the same compose run is current, its result takes
 * the reply's texts; a prompt already shown is shown again with them.
 */
class ComposeMetadataTask(
    private val generation: Long,
    private val page: CameraPage,
    private val metadata: Metadata,
    private val composeResult: ComposeResult,
) : Runnable {
    override fun run() {
        if (generation != page.composeGeneration) return
        // A result for a different composition is ignored even when the generation matches.
        if (page.composeResult?.compositionId != composeResult.compositionId) return
        page.composeResult = composeResult.copy(
            compositionReason = metadata.compositionReason.ifEmpty { composeResult.compositionReason },
            highlightTexts = metadata.highlightTexts.ifEmpty { composeResult.highlightTexts },
            filterReason = metadata.filterReason ?: composeResult.filterReason,
        )
        if (page.composeFinished) page.showComposePrompt()
    }
}
