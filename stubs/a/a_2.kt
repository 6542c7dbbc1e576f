// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package a

import java.io.InputStream
import java.io.OutputStream

/** Stream copy and log helpers. */
class a_2 {
    companion object {
        @JvmStatic fun g(input: InputStream, output: OutputStream): Long = input.copyTo(output)
        @JvmStatic fun k(message: String) {
            android.util.Log.w("a_2", message)
        }
    }
}
