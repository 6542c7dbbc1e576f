/*
 * The video prefix test is case-sensitive while the animated suffix test ignores case; both give
 * false for null, and image/GIF counts as animated.
 */
package sampling.buffers

/** Reads a media item's MIME type: video, or an animated image (GIF, animated WebP). */
object MediaTypes {
    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = mimeType != null && mimeType.startsWith("video")

    @JvmStatic
    fun isAnimated(mimeType: String?): Boolean =
        mimeType != null && (mimeType.endsWith("gif", ignoreCase = true) || mimeType.endsWith("webp", ignoreCase = true))
}
