// Stands in for the media library's format helper (same job as app.media2.AppHelper.getIntegerOrNull): an int key or null.
package formats

import android.media.MediaFormat

object MediaFormatUtils {
    @JvmStatic
    fun integerOrNull(format: MediaFormat, key: String): Int? =
        if (format.containsKey(key)) runCatching { format.getInteger(key) }.getOrNull() else null
}
