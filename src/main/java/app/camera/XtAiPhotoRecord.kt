package app.camera

import java.io.File

/** One photo in the app's album. */
data class XtAiPhotoRecord(val file: File, val lastModified: Long)
