// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package j0

import java.io.InputStream

/** Reads a JPEG's EXIF rotation. */
class h_2(input: InputStream) {
    private val bytes = input.readBytes()

    fun o(): Int {
        // The orientation tag is looked up with android's ExifInterface.
        val exif = android.media.ExifInterface(java.io.ByteArrayInputStream(bytes))
        return when (exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 1)) {
            6 -> 90
            3 -> 180
            8 -> 270
            else -> 0
        }
    }
}
