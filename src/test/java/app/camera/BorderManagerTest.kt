/*
 * Checks how the border manager turns a JSON manifest into borders, how it lays out local and
 * cloud frames around a photo aspect, and how it builds stamps and strip items from the files on
 * disk. Each test gets a fresh manager from manager(), which parses the same manifest without any
 * network access. writeImage places a real PNG exactly where the manager looks for a downloaded
 * URL, so a test can move a resource from absent to present. Within a test, assertions made before
 * a writeImage call see the file missing, and those made after it see the file present.
 */
package app.camera

import android.graphics.Bitmap
import app.camera3.BorderStyle
import app.camera3.ResourceState
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric provides the application context and a working Bitmap, which writeImage and the
 * manager's disk checks both need.
 */
@RunWith(RobolectricTestRunner::class)
class BorderManagerTest {
    /**
     * Each entry covers one parsing case: types in lower and upper case, a second "b1" that must
     * be dropped, an entry with no id, a cloud border with three aspect variants, and a cloud
     * border ("bad") with only one variant, which must be dropped.
     */
    private val manifest = """
        {"list":[
          {"id":"b1","title":"Leica","type":"type_local1","cover_url":"https://x/c1.png","icon_url":"https://x/i1.png",
           "config":{"logo_image_url":"https://x/logo1.png"}},
          {"id":"b2","title":"Film","type":"TYPE_LOCAL2","cover_url":"https://x/c2.png","icon_url":"https://x/i2.png","need_privilege":true,
           "config":{"logo_image_url":"https://x/logo2.png"}},
          {"id":"b1","title":"Duplicate","type":"type_local1","cover_url":"https://x/c9.png","icon_url":"https://x/i9.png",
           "config":{"logo_image_url":"https://x/logo9.png"}},
          {"title":"Chin","type":"type_local3","cover_url":"https://x/c3.png","icon_url":"https://x/i3.png",
           "config":{"logo_image_url":"https://x/logo3.png","content_insets_norm":{"top":0.05,"left":0.05,"right":0.05}}},
          {"id":"b4","title":"Cloud","type":"type_cloud1","cover_url":"https://x/c4.png","icon_url":"https://x/i4.png",
           "config":{"variants":[
             {"aspect_ratio":"3:4","frame_image_url":"https://x/f34.png","content_rect_norm":{"x":0.1,"y":0.1,"w":0.8,"h":0.7}},
             {"aspect_ratio":"1:1","frame_image_url":"https://x/f11.png","content_rect_norm":{"x":0.1,"y":0.1,"w":0.8,"h":0.8}},
             {"aspect_ratio":"9:16","frame_image_url":"https://x/f916.png","content_rect_norm":{"x":0.1,"y":0.1,"w":0.8,"h":0.8}}]}},
          {"id":"bad","title":"No variants","type":"type_cloud1","cover_url":"https://x/c5.png","icon_url":"https://x/i5.png",
           "config":{"variants":[{"aspect_ratio":"3:4","frame_image_url":"https://x/f.png","content_rect_norm":{"x":0.1,"y":0.1,"w":0.8,"h":0.7}}]}}
        ]}
    """.trimIndent()

    /**
     * Borders are assigned directly from the parsed manifest instead of being fetched, so every
     * test starts from the same list and the same empty cache.
     */
    private fun manager(): BorderManager {
        val context = RuntimeEnvironment.getApplication()
        val manager = BorderManager(context, "session-1")
        manager.borders = BorderManager.parseBorders(JSONObject(manifest))
        return manager
    }

    private fun writeImage(manager: BorderManager, url: String, width: Int, height: Int) {
        // The name must match the manager's own cache naming, the md5 hex of the URL plus its
        // extension, or the manager never finds the file; if that naming changes, this helper must
        // change with it.
        val file = File(manager.bordersDir, BorderManager.md5Hex(url) + BorderManager.getFileExtension(url))
        // Only the pixel size matters to the tests: the 300x500 frame written later fixes the
        // cloud canvas aspect at 0.6.
        FileOutputStream(file).use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun manifestParsesKnownTypesDropsDuplicatesAndIncompleteCloudBorders() {
        val borders = manager().borders
        // Manifest order is kept. The second "b1" is dropped, so the first one wins. The id-less
        // entry gets "type:icon_url" as its id. "bad" is missing because it lacks variants for the
        // other aspects.
        assertEquals(listOf("b1", "b2", "type_local3:https://x/i3.png", "b4"), borders.map { it.id })
        assertEquals(ModelSource.LOCAL3, borders[2].type)
        assertTrue(borders[1].needPrivilege)
        // b4 lists 3:4, 1:1 and 9:16, and these equal all PhotoAspect entries, so a cloud border
        // is kept only with a variant for every aspect.
        assertEquals(PhotoAspect.entries.toSet(), borders[3].cloudVariants!!.keys)
    }

    @Test
    fun localBordersResolveIntoTheirDesignLayouts() {
        val manager = manager()
        // At 3:4 the design is 375 wide with content 335 wide, which leaves 20 on each side.
        val local1 = manager.resolveLayout(manager.findBorder("b1"), PhotoAspect.THREE_BY_FOUR)!!
        // 335 wide content at 3:4 is 446.67 tall, plus 50 above and 52 below in a 375-wide frame.
        assertEquals(375f / (335f / 0.75f + 102f), local1.canvasAspectRatio, 1e-4f)
        assertEquals(20f / 375f, local1.contentRectNorm.x, 1e-5f)
        assertEquals(335f / 375f, local1.contentRectNorm.width, 1e-5f)
        // At 1:1 the canvas is 431 tall for every 375 wide, and y = 0 puts the photo flush against
        // the top edge.
        val local2 = manager.resolveLayout(manager.findBorder("b2"), PhotoAspect.ONE_BY_ONE)!!
        assertEquals(375f / 431f, local2.canvasAspectRatio, 1e-4f)
        assertEquals(0f, local2.contentRectNorm.y, 0f)
        // The id-less border is reached by index rather than through findBorder.
        val local3 = manager.resolveLayout(manager.borders[2], PhotoAspect.ONE_BY_ONE)!!
        // 0.9 wide content, 0.9 tall at 1:1, plus 0.05 top and the 0.2747 chin.
        assertEquals(1f / (0.9f + 0.05f + 0.27466667f), local3.canvasAspectRatio, 1e-4f)
        // The top inset normalised by the canvas height: 0.05 / 1.2247 ≈ 0.0408.
        assertEquals(0.05f / (0.9f + 0.05f + 0.27466667f), local3.contentRectNorm.y, 1e-4f)
        // With no border the canvas is just the photo's own aspect, 9/16 = 0.5625, so the
        // tolerance is zero.
        val none = manager.resolveLayout(null, PhotoAspect.NINE_BY_SIXTEEN)!!
        assertEquals(0.5625f, none.canvasAspectRatio, 0f)
    }

    @Test
    fun cloudBorderHasNoLayoutUntilItsFrameIsOnDisk() {
        val manager = manager()
        val cloud = manager.findBorder("b4")!!
        // A cloud border has no layout while its frame image is not cached, so the result is null
        // rather than a guess.
        assertNull(manager.resolveLayout(cloud, PhotoAspect.THREE_BY_FOUR))
        writeImage(manager, "https://x/f34.png", 300, 500)
        val layout = manager.resolveLayout(cloud, PhotoAspect.THREE_BY_FOUR)!!
        // The canvas aspect comes from the frame image's pixels, 300/500 = 0.6, not from the
        // nominal 3:4 (0.75).
        assertEquals(0.6f, layout.canvasAspectRatio, 1e-5f)
        assertTrue(layout.photoPlacementAspectFill)
        // The content rect is the variant's content_rect_norm, copied unchanged.
        assertEquals(BorderNormalizedRect(0.1f, 0.1f, 0.8f, 0.7f), layout.contentRectNorm)
    }

    @Test
    fun stampCarriesTheCaptureParametersAndItemsReportWhatIsOnDisk() {
        val manager = manager()
        val local2 = manager.findBorder("b2")!!
        val metadata = BorderCaptureMetadata(26.0, 1.8, 0.004, 100.0)
        // No stamp is produced while b2's logo is not on disk.
        assertNull(manager.createMetadataStamp(local2, PhotoAspect.THREE_BY_FOUR, "Pixel", metadata, Date(0)))
        writeImage(manager, "https://x/logo2.png", 8, 8)
        val stamp = manager.createMetadataStamp(local2, PhotoAspect.THREE_BY_FOUR, "Pixel", metadata, Date(0))!!
        assertEquals(BorderStyle.LOCAL2, stamp.style)
        // The exposure of 0.004 s is printed as 1/250 (1 / 0.004), after the focal length,
        // aperture and ISO.
        assertEquals("26mm f/1.8 1/250 ISO100", stamp.cameraParameters)
        assertNotNull(stamp.timestamp)
        // Writing the cover and the icon makes b2 READY; b1 has neither on disk, so it stays
        // LOADING.
        writeImage(manager, "https://x/c2.png", 4, 4)
        writeImage(manager, "https://x/i2.png", 4, 4)
        // The first argument marks the selected item, as the isSelected check below confirms.
        val items = manager.buildBorderItems("b2", null)
        assertEquals(ResourceState.READY, items.first { it.itemId == "b2" }.resourceState)
        assertEquals(ResourceState.LOADING, items.first { it.itemId == "b1" }.resourceState)
        assertTrue(items.first { it.itemId == "b2" }.isSelected)
    }
}
