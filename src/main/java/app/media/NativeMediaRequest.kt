package app.media

import gallery.MediaItem
import picker.PickerOptions
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageAndVideo as AllMediaOption
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly as ImageOnlyOption
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.SingleMimeType as SingleMimeTypeOption
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VideoOnly as VideoOnlyOption

/**
 * Configuration for native media picker.
 *
 * @property mediaType Type of media to pick (IMAGE, VIDEO, ALL)
 * @property maxCount Maximum number of items
 * @property allowMixed Whether both images and videos can be selected together
 * @property allowedMimeTypes Allowed MIME types (e.g., "image/jpeg", "video/mp4")
 * @property allowedExtensions Allowed file extensions (e.g., "jpg", "mp4")
 * @property maxVideoDurationSeconds Maximum video duration in seconds (null = no limit)
 */
internal data class NativeMediaRequest(
    val mediaType: MediaType,
    val maxCount: Int,
    val allowMixed: Boolean,
    val allowedMimeTypes: Set<String>,
    val allowedExtensions: Set<String>,
    val maxVideoDurationSeconds: Int?
) {
    /**
     * Build PickerOptions for this request.
     */
    fun buildPickerOptions(): PickerOptions {
        val option = when {
            // A single MIME type only narrows the picker when no extension filter is set;
            // otherwise the broader media-type option is used and extensions are checked
            // afterwards in matchesMedia.
            allowedMimeTypes.size == 1 && allowedExtensions.isEmpty() -> {
                SingleMimeTypeOption(allowedMimeTypes.first())
            }
            else -> when (mediaType) {
                MediaType.IMAGE -> ImageOnlyOption
                MediaType.VIDEO -> VideoOnlyOption
                MediaType.ALL -> AllMediaOption
            }
        }
        return PickerOptions().also { it.option = option }
    }

    /**
     * Get primary MIME type to filter.
     * Returns the single allowed MIME type, or a wildcard type for the media type otherwise.
     */
    fun getMimeType(): String {
        if (allowedMimeTypes.size == 1) {
            return allowedMimeTypes.first()
        }
        // Fall back to media type
        return when (mediaType) {
            MediaType.IMAGE -> "image/*"
            MediaType.VIDEO -> "video/*"
            MediaType.ALL -> "*/*"
        }
    }

    /**
     * Get all allowed MIME types (for filtering in picker).
     * Returns null if no specific MIME types are required.
     */
    fun getMimeTypes(): Array<String>? {
        if (allowedMimeTypes.size > 1) {
            return allowedMimeTypes.toTypedArray()
        }
        // With no explicit types and ALL media, images and videos are listed together instead of
        // the unrestricted wildcard.
        if (mediaType == MediaType.ALL && allowedMimeTypes.isEmpty()) {
            return arrayOf("image/*", "video/*")
        }
        return null
    }

    /**
     * Check if a media item matches this request's constraints.
     */
    fun matchesMedia(durationMs: Long, mimeType: String, fileName: String): Boolean {
        // Names without a dot give an empty extension, which fails any non-empty extension filter.
        val ext = fileName.substringAfterLast('.', "").lowercase()
        // An item counts as video by MIME prefix or by a known video extension, so files with an
        // empty or generic MIME type still hit the duration and type checks.
        val isVideo = mimeType.startsWith("video/") ||
            ext in setOf("mp4", "m4v", "mov", "3gp", "3gpp", "webm", "mkv", "avi")

        // Check MIME type if specified
        if (allowedMimeTypes.isNotEmpty() && mimeType !in allowedMimeTypes) {
            return false
        }

        // Check extension if specified
        if (allowedExtensions.isNotEmpty() && ext !in allowedExtensions) {
            return false
        }

        // Check video duration
        if (maxVideoDurationSeconds != null && isVideo) {
            // Multiplying by 1000L widens to Long before the product, so a large seconds limit
            // cannot overflow Int; e.g. 30 s allows up to 30000 ms inclusive.
            if (durationMs > maxVideoDurationSeconds * 1000L) {
                return false
            }
        }

        // Check media type
        return when (mediaType) {
            MediaType.IMAGE -> !isVideo
            MediaType.VIDEO -> isVideo
            MediaType.ALL -> true
        }
    }

    /**
     * Check if a media item matches this request's constraints using MediaItem.
     */
    fun matchesMediaItem(media: MediaItem): Boolean {
        // Both inputs are lowercased because the extension set in matchesMedia and the MIME
        // comparisons are lowercase; a null name yields an empty extension.
        val mimeType = (media.mimeType ?: "").lowercase()
        val fileName = (media.fileName ?: "").lowercase()
        return matchesMedia(media.durationMs, mimeType, fileName)
    }

    /**
     * Check if a result map matches this request's constraints.
     */
    fun matchesResultMap(resultMap: Map<String, Any?>): Boolean {
        val mimeType = (resultMap["mimeType"]?.toString() ?: "").lowercase()
        val fileName = (resultMap["fileName"]?.toString() ?: "").lowercase()
        // A missing or non-numeric duration counts as 0 ms, so it always passes the duration
        // limit.
        val durationMs = (resultMap["durationMs"] as? Number)?.toLong() ?: 0L
        return matchesMedia(durationMs, mimeType, fileName)
    }
}
