/*
 * An IOException whose first constructor builds its message from two files and a text, so files a
 * and b with "exists" give "a -> b: exists"; the other constructors pass straight to IOException.
 */
package app.fileio

import java.io.File
import java.io.IOException

open class DynamicManifestState : IOException {
    constructor(file: File, file2: File?, s: String) : super(buildMessage(file, file2, s))

    constructor() : super()

    constructor(s: String?) : super(s)

    constructor(s: String?, th: Throwable?) : super(s, th)

    constructor(th: Throwable?) : super(th)

    companion object {
        /** "file -> file2: s", without the arrow part when [file2] is null. */
        private fun buildMessage(file: File, file2: File?, s: String): String =
            "$file" + (if (file2 != null) " -> $file2" else "") + ": $s"
    }
}
