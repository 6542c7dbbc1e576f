/*
 * Checks PhotoProcessor.processPhoto end to end with real native graphics: colour grading through
 * a 3D LUT, watermarking, border framing and encoding. It also covers cropToAspect and
 * ImageComposer.compressBitmapForBudget. The first test sets up a BorderManager with its border's
 * logo file already placed where the manager's naming expects it. It then decodes the encoded
 * outputs to inspect pixels and sizes.
 */
package common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.camera.AspectRatio
import app.camera.BorderManager
import app.camera.CaptureContext
import app.camera.Lut3D
import app.camera.PaletteValues
import app.camera.PhotoAspect
import app.util3.ImageComposer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.Random
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoProcessorTest {
    /**
     * A bitmap of a single colour, so any pixel change shows which processing step touched it.
     */
    private fun solid(width: Int, height: Int, color: Int) =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun pipelineGradesWatermarksFramesAndEncodes() {
        val manager = BorderManager(RuntimeEnvironment.getApplication(), "s1")
        manager.borders = BorderManager.parseBorders(JSONObject(
            """{"list":[{"id":"b1","title":"Leica","type":"type_local1","cover_url":"https://x/c.png","icon_url":"https://x/i.png",
               "config":{"logo_image_url":"https://x/logo.png"}}]}"""))
        val logoUrl = "https://x/logo.png"
        // The file sits in bordersDir, named by the MD5 hex of the config's logo URL plus that
        // URL's extension.
        FileOutputStream(File(manager.bordersDir, BorderManager.md5Hex(logoUrl) + BorderManager.getFileExtension(logoUrl)))
            .use { solid(40, 10, Color.WHITE).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A LUT that turns every colour blue stands in for a filter.
        val blue = Lut3D(2, FloatArray(24) { if (it % 3 == 2) 1f else 0f })
        val context = CaptureContext(PaletteValues(), blue, true, solid(40, 10, Color.WHITE),
            manager.findBorder("b1"), manager, PhotoAspect.THREE_BY_FOUR, "Pixel")

        val photos = PhotoProcessor.processPhoto(solid(120, 160, Color.RED), context, Date(0))!!

        val plain = BitmapFactory.decodeByteArray(photos.borderless, 0, photos.borderless!!.size)
        assertEquals(120, plain.width)
        // Point (60, 40) lies in the upper part of the 120×160 image, away from the watermark, so
        // it shows the grading alone: red became blue.
        val centre = plain.getPixel(60, 40)
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 40)
        // The non-member watermark sits centred near the bottom: 30% of the width, 6% of it above the edge.
        assertTrue(Color.red(plain.getPixel(60, 150)) > 200)
        val framed = BitmapFactory.decodeByteArray(photos.main, 0, photos.main.size)
        // The framed output must match the canvas aspect this layout gives, within 0.02.
        val layout = manager.resolveLayout(manager.findBorder("b1"), PhotoAspect.THREE_BY_FOUR)!!
        assertEquals(layout.canvasAspectRatio, framed.width / framed.height.toFloat(), 0.02f)
        assertTrue(framed.width > 120)
    }

    @Test
    fun noBorderGivesNoBorderlessCopyAndMissingWatermarkFails() {
        // No LUT, no watermark, no border and no manager: a main image must still be produced.
        val context = CaptureContext(PaletteValues(), null, false, null, null, null, PhotoAspect.ONE_BY_ONE, "")
        val photos = PhotoProcessor.processPhoto(solid(40, 40, Color.GREEN), context, Date())!!
        assertEquals(null, photos.borderless)
        assertNotNull(BitmapFactory.decodeByteArray(photos.main, 0, photos.main.size))
        // Asking for a watermark while the context holds no watermark bitmap makes processPhoto
        // return null.
        assertEquals(null, PhotoProcessor.processPhoto(solid(40, 40, Color.GREEN), context.copy(shouldAddWatermark = true), Date()))
    }

    @Test
    fun cropToAspectKeepsTheCentrePortrait() {
        val source = solid(400, 300, Color.GRAY)
        // From 400×300, the 3:4 portrait crop keeps the full height: width = 300 × 3 / 4 = 225.
        val crop = PhotoProcessor.cropToAspect(source, AspectRatio.FOUR_THREE)
        assertEquals(225, crop.width)
        assertEquals(300, crop.height)
        // SQUARE keeps the height of 300 and trims the width to 300.
        assertEquals(300, PhotoProcessor.cropToAspect(source, AspectRatio.SQUARE).width)
        val tall = solid(90, 160, Color.GRAY)
        // 90×160 already matches 9:16, so the same bitmap object comes back uncopied.
        assertTrue(PhotoProcessor.cropToAspect(tall, AspectRatio.SIXTEEN_NINE) === tall)
    }

    @Test
    fun compositionImageFitsTheBudget() {
        val random = Random(7)
        val noise = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888)
        // OR-ing with -0x1000000 sets the top byte, the alpha, so every random pixel is opaque.
        val pixels = IntArray(2000 * 1500) { random.nextInt() or -0x1000000 }
        noise.setPixels(pixels, 0, 2000, 0, 0, 2000, 1500)
        val jpeg = ByteArrayOutputStream().also { noise.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
        // Random noise compresses poorly, so the JPEG starts above the 100,000-byte budget checked
        // below.
        assertTrue(jpeg.size > 100_000)

        // With false, the result must fit 100,000 bytes and 1024 px on its long side, and reaching
        // that takes more than two encodes here.
        val small = ImageComposer.compressBitmapForBudget(jpeg, AspectRatio.FOUR_THREE, false)
        assertTrue(small.bytes.size <= 100_000)
        assertTrue(maxOf(small.width, small.height) <= 1024)
        // The 4:3 ratio is applied as portrait, 0.75 width over height, although the source is
        // landscape.
        assertEquals(0.75f, small.width / small.height.toFloat(), 0.01f)
        assertTrue(small.encodeCount > 2)

        // With true, a single encode at full size: the 2000×1500 source cropped to 3:4 portrait
        // gives 1500 × 3 / 4 = 1125 wide by 1500 high.
        val full = ImageComposer.compressBitmapForBudget(jpeg, AspectRatio.FOUR_THREE, true)
        assertEquals(1, full.encodeCount)
        assertEquals(1125, full.width)
        assertEquals(1500, full.height)
    }
}
