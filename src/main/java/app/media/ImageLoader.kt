/*
 * Loads images from a URL into an ImageView through Glide, with shared options that add
 * ImageTransformation and automatic disk caching.
 */
package app.media

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions as ImageOptions
import transforms.ImageTransformation

object ImageLoader {
    @JvmField
    val diskCacheOptions: ImageOptions =
        ImageOptions()
            .transform(ImageTransformation())
            .diskCacheStrategy(CacheStrategy.AUTOMATIC) as ImageOptions

    @JvmField
    val diskCacheOptionsAlt: ImageOptions =
        ImageOptions()
            .transform(ImageTransformation())
            .diskCacheStrategy(CacheStrategy.AUTOMATIC) as ImageOptions

    /**
     * Resizes a copy of the shared options before applying it, so the requested size comes from width and
     * height.
     */
    fun loadResized(context: Context, imageView: ImageView, url: String, width: Int, height: Int) {
        // Without clone(), override would change the shared diskCacheOptions in place, and every
        // later loadImage call would be forced to this size too.
        Glide
            .with(context)
            .load(url)
            .apply(diskCacheOptions.clone().override(width, height))
            .into(imageView)
    }

    /**
     * Applies the shared options unchanged, so no fixed override size is set and Glide sizes the
     * image from the target view.
     */
    fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide
            .with(context)
            .load(url)
            .apply(diskCacheOptions)
            .into(imageView)
    }
}
