/*
 * Exercises PhotoStore against the Robolectric app context: saving byte arrays as files, listing
 * them newest first by modification time, deleting, and the timestamp helper. Fixed modification
 * times make the order deterministic.
 */
package app.camera

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhotoStoreTest {
    @Test
    fun savedPhotosAreListedNewestFirstAndDeleted() {
        val context = RuntimeEnvironment.getApplication()
        val store = PhotoStore(context)
        val first = store.savePhoto(byteArrayOf(1, 2, 3))!!
        val second = store.savePhoto(byteArrayOf(4, 5))!!
        // Explicit times keep the order from depending on how quickly the two saves ran.
        first.setLastModified(1_000_000L)
        second.setLastModified(2_000_000L)
        // A non-photo file in the same folder must be left out of the listing.
        File(first.parentFile, "notes.txt").writeText("not a photo")
        val photos = store.listPhotos()
        assertEquals(listOf(second, first), photos.map { it.file })
        assertEquals(2_000_000L, photos[0].lastModified)
        // delete returns how many files it removed; here just the newest.
        assertEquals(1, store.delete(listOf(photos[0])))
        assertFalse(second.exists())
        assertEquals(listOf(first), store.listPhotos().map { it.file })
        assertNotNull(store.getTimestamp())
    }
}
