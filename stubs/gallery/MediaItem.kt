// Stands in for a gallery library's media item (the fields the picker checks).
package gallery

class MediaItem(
    @JvmField val mimeType: String?,
    @JvmField val fileName: String?,
    @JvmField val durationMs: Long,
)
