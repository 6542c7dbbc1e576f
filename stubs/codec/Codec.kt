// Stands in for the media codec selection pieces (codec.*) of the bundled player library.
package codec

import media.ViewSize

interface CodecCallback {
    fun accept(value: Any)
}

class CodecInfo(val mimeType: String?, private val supported: Set<String?> = emptySet()) {
    fun supports(format: ViewSize, secure: Boolean): Boolean = format.mimeType in supported
}

object CodecLookup {
    /** Dolby Vision streams may also be decoded by an HEVC or AVC decoder. */
    fun alternativeMimeType(format: ViewSize): String? = when (format.mimeType) {
        "video/dolby-vision" -> "video/hevc"
        "audio/eac3-joc" -> "audio/eac3"
        else -> null
    }
}
