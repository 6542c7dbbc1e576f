// Stands in for the app's shared Glide bitmap transformation (a renamed library class); it keeps the bitmap as it is.
package transforms

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class ImageTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap = toTransform

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transforms.ImageTransformation".toByteArray())
    }

    override fun equals(other: Any?) = other is ImageTransformation

    override fun hashCode() = ImageTransformation::class.java.name.hashCode()
}
