/*
 * Immutable presentation row for a camera border list, holding an id, a title, optional local
 * cover and icon files, a resource state and two selection flags.
 */
package app.camera3

import java.io.File

data class CameraBorderItem(
    val itemId: String,
    val title: String,
    val localCoverFile: File?,
    val localIconFile: File?,
    val resourceState: ResourceState,
    val isSelected: Boolean,
    val isPendingSelection: Boolean
) {
    /**
     * True only for the one reserved sentinel id, compared exactly.
     */
    val isNoBorder: Boolean
        get() = itemId == "__xt_ai_camera_no_border__"

    override fun toString(): String {
        return "XtAiCameraBorderPresentationItem(id=$itemId, title=$title, localCoverFile=$localCoverFile, localIconFile=$localIconFile, resourceState=$resourceState, isSelected=$isSelected, isPendingSelection=$isPendingSelection)"
    }
}
