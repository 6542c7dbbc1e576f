/*
 * Applies a 3D colour LUT on the CPU. lookup interpolates one colour from the eight table points
 * around it, and applyLut runs every bitmap pixel through lookup and then the palette grade.
 * identity builds a table in which each grid point maps to its own coordinates.
 */
package app.camera

import android.graphics.Bitmap

/**
 * A 3D colour lookup table: size points per axis, table holds size³ RGB triples in 0..1 with red
 * varying fastest, entry (r, g, b) at ((b·size + g)·size + r)·3.
 */
class Lut3D(val size: Int, val table: FloatArray) {

    init {
        // Size 2 is the minimum that gives one interpolation cell; the exact length check keeps
        // every index that at() forms in range.
        require(size >= 2 && table.size == size * size * size * 3) { "lut table does not match size $size" }
    }

    /** Looks up one colour (channels 0..1) with trilinear interpolation; writes r, g, b into out. */
    fun lookup(r: Float, g: Float, b: Float, out: FloatArray) {
        val max = (size - 1).toFloat()
        val fr = r.coerceIn(0f, 1f) * max
        val fg = g.coerceIn(0f, 1f) * max
        val fb = b.coerceIn(0f, 1f) * max
        // Clamping the base to size − 2 keeps base + 1 in range. On a 17-point table an input of
        // 1.0 gives 16.0, base 15 and fraction 1.0, which lands exactly on the last point.
        val r0 = fr.toInt().coerceAtMost(size - 2)
        val g0 = fg.toInt().coerceAtMost(size - 2)
        val b0 = fb.toInt().coerceAtMost(size - 2)
        val dr = fr - r0
        val dg = fg - g0
        val db = fb - b0
        for (c in 0..2) {
            val c000 = at(r0, g0, b0, c)
            val c100 = at(r0 + 1, g0, b0, c)
            val c010 = at(r0, g0 + 1, b0, c)
            val c110 = at(r0 + 1, g0 + 1, b0, c)
            val c001 = at(r0, g0, b0 + 1, c)
            val c101 = at(r0 + 1, g0, b0 + 1, c)
            val c011 = at(r0, g0 + 1, b0 + 1, c)
            val c111 = at(r0 + 1, g0 + 1, b0 + 1, c)
            // Interpolates along red first, then green, then blue; the order does not change the
            // result.
            val x00 = c000 + (c100 - c000) * dr
            val x10 = c010 + (c110 - c010) * dr
            val x01 = c001 + (c101 - c001) * dr
            val x11 = c011 + (c111 - c011) * dr
            val y0 = x00 + (x10 - x00) * dg
            val y1 = x01 + (x11 - x01) * dg
            out[c] = y0 + (y1 - y0) * db
        }
    }

    private fun at(r: Int, g: Int, b: Int, c: Int): Float = table[((b * size + g) * size + r) * 3 + c]

    /**
     * Filters a bitmap through the table, then grades it with the palette as the preview shader
     * does (tone scale, contrast and saturation around the luma, blended by intensity).
     */
    fun applyLut(source: Bitmap, palette: PaletteValues): Bitmap {
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        val rgb = FloatArray(3)
        for (i in pixels.indices) {
            val p = pixels[i]
            // The original 0..255 channels are passed to applyToChannel along with the graded
            // ones.
            val or = (p shr 16) and 0xff
            val og = (p shr 8) and 0xff
            val ob = p and 0xff
            lookup(or / 255f, og / 255f, ob / 255f, rgb)
            val sr = rgb[0] * palette.toneScale
            val sg = rgb[1] * palette.toneScale
            val sb = rgb[2] * palette.toneScale
            // The luma uses the weights 0.299, 0.587 and 0.114 on the tone-scaled colour.
            val gray = 0.299f * sr + 0.587f * sg + 0.114f * sb
            val nr = PaletteValues.applyToChannel(gray, palette, sr, or)
            val ng = PaletteValues.applyToChannel(gray, palette, sg, og)
            val nb = PaletteValues.applyToChannel(gray, palette, sb, ob)
            // Keeps the source alpha byte and packs the new channels back with the ARGB shifts.
            pixels[i] = (p and -0x1000000) or (nr shl 16) or (ng shl 8) or nb
        }
        // A new ARGB_8888 bitmap is returned; the source bitmap is left unchanged.
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    companion object {
        /** The table that leaves every colour as it is. */
        @JvmField
        val IDENTITY: Lut3D = identity(17)

        @JvmStatic
        fun identity(size: Int): Lut3D {
            val table = FloatArray(size * size * size * 3)
            val max = (size - 1).toFloat()
            for (b in 0 until size) for (g in 0 until size) for (r in 0 until size) {
                val i = ((b * size + g) * size + r) * 3
                // Dividing by size − 1 puts the first point at 0 and the last at 1, so a lookup
                // returns its input unchanged.
                table[i] = r / max
                table[i + 1] = g / max
                table[i + 2] = b / max
            }
            return Lut3D(size, table)
        }
    }
}
