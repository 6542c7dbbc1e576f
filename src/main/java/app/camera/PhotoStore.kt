/*
 * Keeps captured JPEGs in an app-private XtAiCamera/Photos directory and copies them into the
 * shared Pictures/XuanTu album. Saving, listing and deleting all work on that directory. Export
 * uses MediaStore on API 29 and later, and a direct file copy with a media scan before that.
 * Failures become null or false rather than being thrown, and the class also serves as a time
 * source and provider factory.
 */
package app.camera

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import app.codec.CodecArgs
import app.codec.ContextProvider
import app.codec.MessageCodec
import app.codec.ProviderFactory
import app.device.TimeSource
import com.xiaomi.push.service.P0_2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PhotoStore(private val context: Context) : ProviderFactory, TimeSource {

    @Suppress("UNUSED_PARAMETER")
    constructor(context: Context, flag: Boolean) : this(context)

    /**
     * Both time values delegate to the same P0_2 chain obtained from the context.
     */
    override fun getTimestamp(): Long = P0_2.b(context).c().a()

    override fun getElapsedTime(): Long = P0_2.b(context).c().b()

    fun listPhotos(): List<XtAiPhotoRecord> {
        val dir = File(context.filesDir, "XtAiCamera/Photos").apply { mkdirs() }
        // Files are listed newest first by modification time, and a null listing yields an empty
        // list.
        return dir.listFiles(PhotoFileFilter())
            ?.sortedByDescending { it.lastModified() }
            ?.map { XtAiPhotoRecord(it, it.lastModified()) }
            .orEmpty()
    }

    /** Deletes the given album photos from app storage; returns how many files went. */
    fun delete(photos: List<XtAiPhotoRecord>): Int = photos.count { it.file.delete() }

    /**
     * Writes the bytes to a new file and returns it, or returns null if any step throws.
     */
    fun savePhoto(bytes: ByteArray): File? {
        return runCatching {
            val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val dir = File(context.filesDir, "XtAiCamera/Photos").apply { mkdirs() }
            // The name adds the nanosecond clock modulo 100000 to the second-resolution stamp,
            // giving names like XTAI_<stamp>_4217.jpg, so two saves within one second usually get
            // different names.
            val unique = System.nanoTime() % 100000
            val file = File(dir, "XTAI_${stamp}_${unique}.jpg")
            file.writeBytes(bytes)
            file
        }.getOrNull()
    }

    fun exportToGallery(file: File): Boolean {
        return runCatching {
            if (Build.VERSION.SDK_INT >= 29) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/XuanTu")
                    // The entry is inserted as pending so it stays hidden until the bytes are
                    // written and IS_PENDING is cleared below.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return@runCatching false
                try {
                    resolver.openOutputStream(uri)?.use { out ->
                        file.inputStream().use { input -> input.copyTo(out) }
                    } ?: error("Unable to open system album output")
                    values.clear()
                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                    // If clearing the pending flag updates no row, or the copy throws, the
                    // inserted entry is deleted so no empty item remains.
                    if (resolver.update(uri, values, null, null) > 0) {
                        true
                    } else {
                        resolver.delete(uri, null, null)
                        false
                    }
                } catch (_: Exception) {
                    resolver.delete(uri, null, null)
                    false
                }
            } else {
                // Before API 29 the copy needs write permission. copyTo throws if the target
                // already exists, and getOrDefault turns that into false.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) return@runCatching false
                val destDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "XuanTu").apply { mkdirs() }
                val target = File(destDir, file.name)
                file.copyTo(target)
                MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), arrayOf("image/jpeg"), null)
                true
            }
        }.getOrDefault(false)
    }

    /**
     * Ignores args and always returns a new ContextProvider built with the value 1 and this
     * context.
     */
    override fun createSession(args: CodecArgs): MessageCodec = ContextProvider(1, context)
}
