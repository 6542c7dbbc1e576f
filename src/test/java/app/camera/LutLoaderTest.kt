/*
 * Checks LutLoader and Lut3D under Robolectric: parsing .cube text and tiled LUT images into a
 * table, caching preset LUTs loaded from assets, and grading bitmaps with palette values. Tables
 * are indexed red fastest, so entry (r, g, b) of size n sits at r + g*n + b*n*n, with three floats
 * per entry. Colour checks go through assertNear, which allows one step per channel to absorb
 * rounding.
 */
package app.camera

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LutLoaderTest {
    // A 2-point cube that swaps red and blue, written in 0..255 with DOMAIN_MAX, a comment and a title.
    private val swapCube = listOf(
        "# swap red and blue", "TITLE \"swap\"", "LUT_3D_SIZE 2", "DOMAIN_MIN 0 0 0", "DOMAIN_MAX 255 255 255",
        "0 0 0", "0 0 255", "0 255 0", "0 255 255", "255 0 0", "255 0 255", "255 255 0", "255 255 255",
    ).joinToString("\n")

    @Test
    fun cubeTextParsesRedFastestAndScalesTheDomain() {
        // DOMAIN_MAX 255 turns each listed value v into v / 255, so the 255s become 1f in the
        // table.
        val lut = LutLoader.parseCube(swapCube)
        assertEquals(2, lut.size)
        // Entry r=1,g=0,b=0 (index 1) maps to blue; r=0,g=0,b=1 (index 4) to red.
        assertEquals(1f, lut.table[1 * 3 + 2], 0f)
        // Red is at offset 0 of each entry, so index 4 times 3 is the red of the r=0, g=0, b=1
        // entry.
        assertEquals(1f, lut.table[4 * 3], 0f)
        val out = FloatArray(3)
        // Trilinear trace: at r=1, b=0 the lookup blends entry (1,0,0), which holds (0,0,1), and
        // entry (1,1,0), which holds (0,1,1), half and half along green, giving (0, 0.5, 1), the
        // input with red and blue swapped.
        lut.lookup(1f, 0.5f, 0f, out)
        assertEquals(0f, out[0], 1e-4f)
        assertEquals(0.5f, out[1], 1e-4f)
        assertEquals(1f, out[2], 1e-4f)
    }

    @Test(expected = IllegalArgumentException::class)
    fun cubeWithMissingEntriesIsRejected() {
        // A size-2 cube needs 2*2*2 = 8 entries and only two are given, so parsing must throw.
        LutLoader.parseCube("LUT_3D_SIZE 2\n0 0 0\n1 1 1\n")
    }

    @Test
    fun lutImageParsesTilesPerBlueSlice() {
        // size 4 in an 8x8 image: two tiles per row.
        val size = 4
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        for (b in 0 until size) for (g in 0 until size) for (r in 0 until size) {
            // Blue slice b lands in tile column b % 2 and tile row b / 2, so b=3 fills the
            // lower-right 4x4 tile at x 4..7, y 4..7; inside a tile red runs along x and green
            // along y.
            val x = (b % 2) * size + r
            val y = (b / 2) * size + g
            // Steps of 85 give 0, 85, 170 and 255, that is 0, 1/3, 2/3 and 1 after division by
            // 255, the same grid values that an identity table of size 4 holds.
            bitmap.setPixel(x, y, (0xff shl 24) or ((r * 85) shl 16) or ((g * 85) shl 8) or (b * 85))
        }
        val lut = LutLoader.parseImage(bitmap)
        assertEquals(4, lut.size)
        val identity = Lut3D.identity(4)
        for (i in identity.table.indices) assertEquals(identity.table[i], lut.table[i], 1e-3f)
    }

    @Test
    fun presetLutsLoadFromAssetsOnceAndStayCached() {
        val context = RuntimeEnvironment.getApplication()
        // One preset is found by code and one by server name, so both a .cube and a .png asset go
        // through loadCached.
        val cube = LutLoader.loadCached(context, FilterPresets.findByCode("e108")!!.lutAssetName)
        val image = LutLoader.loadCached(context, FilterPresets.findByServerName("CC-1")!!.lutAssetName)
        assertNotNull(cube)
        assertNotNull(image)
        // A second load by the same asset name returns the identical object rather than a fresh
        // parse; this also ties the presets' asset names to these file names.
        assertSame(cube, LutLoader.loadCached(context, "E108.cube"))
        // The cache map is read directly, keyed by asset name.
        assertSame(image, LutLoader.cache["CC 1.png"])
    }

    @Test
    fun identityLutWithNeutralPaletteKeepsColoursAndIntensityZeroKeepsTheOriginal() {
        val source = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888)
        source.setPixel(0, 0, 0xff336699.toInt())
        source.setPixel(1, 0, 0xffcc8844.toInt())
        // The identity table with default palette values must leave each channel within one step.
        val same = Lut3D.IDENTITY.applyLut(source, PaletteValues())
        for (x in 0..1) assertNear(source.getPixel(x, 0), same.getPixel(x, 0))
        // Values already in 0..1 need no DOMAIN lines.
        val swapped = LutLoader.parseCube("LUT_3D_SIZE 2\n0 0 0\n0 0 1\n0 1 0\n0 1 1\n1 0 0\n1 0 1\n1 1 0\n1 1 1\n")
        val graded = swapped.applyLut(source, PaletteValues(0f, 0f, 100f))
        // 0x336699 with red and blue swapped is 0x996633; with a third palette value of 100 the
        // table's result shows in full.
        assertNear(0xff996633.toInt(), graded.getPixel(0, 0))
        val untouched = swapped.applyLut(source, PaletteValues(0f, 0f, 0f))
        // With the third value at 0 the swap table has no visible effect.
        assertNear(source.getPixel(0, 0), untouched.getPixel(0, 0))
    }

    private fun assertNear(expected: Int, actual: Int) {
        // Only red, green and blue are compared; alpha at shift 24 is never checked.
        for (shift in intArrayOf(16, 8, 0)) {
            assertEquals(((expected shr shift) and 0xff).toFloat(), ((actual shr shift) and 0xff).toFloat(), 1f)
        }
    }
}
