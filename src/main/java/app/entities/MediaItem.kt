package app.entities

/** One picked media item: its MIME type and pixel size. */
class MediaItem(
    val mimeType: String? = null,
    val width: Int = 0,
    val height: Int = 0,
)
