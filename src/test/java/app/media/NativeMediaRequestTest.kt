/*
 * Checks how NativeMediaRequest, built from a media type, a count, a flag and filter sets, accepts
 * or rejects picker result maps, which picker option and MIME types it derives, and that
 * ImageLoader's two disk-cache option sets are equal and carry the shared transformation.
 */
package app.media

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transforms.ImageTransformation

@RunWith(RobolectricTestRunner::class)
class NativeMediaRequestTest {
    private fun result(name: String, mime: String, ms: Long? = null) =
        mapOf<String, Any?>("fileName" to name, "mimeType" to mime, "durationMs" to ms)

    @Test
    fun pickerResultsAreFilteredByTypeExtensionAndDuration() {
        val images = NativeMediaRequest(MediaType.IMAGE, 9, false, emptySet(), setOf("jpg", "png"), null)
        // Extension matching ignores case, so A.JPG passes a jpg filter, while a gif is rejected.
        assertTrue(images.matchesResultMap(result("A.JPG", "image/jpeg")))
        assertFalse(images.matchesResultMap(result("a.gif", "image/gif")))
        assertFalse(images.matchesResultMap(result("a.mp4", "")))
        assertTrue(images.buildPickerOptions().option is PickVisualMedia.ImageOnly)

        val clips = NativeMediaRequest(MediaType.VIDEO, 1, false, setOf("video/mp4"), emptySet(), 30)
        // The limit of 30 is compared against durations in milliseconds: 30000 ms passes and 30001
        // ms fails.
        assertTrue(clips.matchesResultMap(result("c.mp4", "video/mp4", 30000L)))
        assertFalse(clips.matchesResultMap(result("c.mp4", "video/mp4", 30001L)))
        assertFalse(clips.matchesResultMap(result("c.mov", "video/quicktime", 1000L)))
        // One allowed MIME type becomes a SingleMimeType picker option, and getMimeTypes then
        // returns null instead of a one-item array.
        assertEquals("video/mp4", (clips.buildPickerOptions().option as PickVisualMedia.SingleMimeType).mimeType)
        assertNull(clips.getMimeTypes())

        val all = NativeMediaRequest(MediaType.ALL, 5, true, emptySet(), emptySet(), null)
        assertArrayEquals(arrayOf("image/*", "video/*"), all.getMimeTypes())
        assertEquals("*/*", all.getMimeType())
    }

    @Test
    fun galleryOptionsCacheAutomaticallyWithTheSharedTransformation() {
        val options = ImageLoader.diskCacheOptions
        assertEquals(DiskCacheStrategy.AUTOMATIC, options.diskCacheStrategy)
        // At least one of the transformations must be an ImageTransformation.
        assertTrue(options.transformations.values.any { it is ImageTransformation })
        assertEquals(ImageLoader.diskCacheOptions, ImageLoader.diskCacheOptionsAlt)
    }
}
