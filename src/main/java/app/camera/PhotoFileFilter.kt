/*
 * Selects album photos: regular files ending in .jpg or .jpeg, in any letter case.
 */
package app.camera

import java.io.File
import java.io.FileFilter

/** Accepts the album's JPEG files. */
class PhotoFileFilter : FileFilter {
    override fun accept(file: File): Boolean =
        file.isFile && (file.name.endsWith(".jpg", ignoreCase = true) || file.name.endsWith(".jpeg", ignoreCase = true))
}
