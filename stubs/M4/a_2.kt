// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package M4

import android.graphics.Bitmap

/** The compress formats by their Dart index. */
class a_2 {
    companion object {
        @JvmField val a: Map<Int, N4.a_2> = mapOf(0 to N4.a_2(Bitmap.CompressFormat.JPEG), 1 to N4.a_2(Bitmap.CompressFormat.PNG), 3 to N4.a_2(Bitmap.CompressFormat.WEBP))
    }
}
