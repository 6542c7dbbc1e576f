/*
 * Loads filter LUTs from app assets and memoises them. loadCached checks the cache first, then
 * uses parseImage for .png names and parseCube for any other name, and stores only successful
 * results. A failure is logged and returns null, so a broken asset is tried again on every call.
 * Both parsers fill the red-fastest layout that Lut3D indexes.
 */
package app.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.log.AppLog
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.cbrt
import kotlin.math.roundToInt

/**
 * Loads the filters' LUTs from assets: `.cube` text LUTs and `.png` LUT images (size×size tiles,
 * one per blue slice, laid out row by row). Each parsed LUT is kept in [cache] by asset name.
 */
object LutLoader {
    @JvmField
    val cache: MutableMap<String, Lut3D> = ConcurrentHashMap()

    @JvmStatic
    fun loadCached(context: Context, lutAssetName: String): Lut3D? {
        cache[lutAssetName]?.let { return it }
        val lut = try {
            if (lutAssetName.endsWith(".png", ignoreCase = true)) {
                // decodeStream returns null for an undecodable image, which ends as null without
                // caching. A decoded bitmap is recycled even when parsing throws.
                context.assets.open(lutAssetName).use { BitmapFactory.decodeStream(it) }?.let { bitmap ->
                    try { parseImage(bitmap) } finally { bitmap.recycle() }
                }
            } else {
                context.assets.open(lutAssetName).use { parseCube(it.bufferedReader().readText()) }
            }
        } catch (e: Exception) {
            AppLog.error("Camera", "lut load failed asset=$lutAssetName error=${e.message}")
            null
        } ?: return null
        cache[lutAssetName] = lut
        return lut
    }

    /** Parses Adobe/Resolve `.cube` text: LUT_3D_SIZE, optional DOMAIN_MIN/MAX, then size³ "r g b" lines, red fastest. */
    @JvmStatic
    fun parseCube(text: String): Lut3D {
        var size = 0
        val domainMin = floatArrayOf(0f, 0f, 0f)
        val domainMax = floatArrayOf(1f, 1f, 1f)
        var table: FloatArray? = null
        var count = 0
        for (raw in text.lineSequence()) {
            // Text after '#' is dropped as a comment, and blank lines are skipped.
            val line = raw.substringBefore('#').trim()
            if (line.isEmpty()) continue
            val parts = line.split(Regex("\\s+"))
            val key = parts[0].uppercase()
            when {
                // These keywords are accepted and ignored, so their values never change the
                // domain.
                key == "TITLE" || key == "LUT_1D_SIZE" || key == "LUT_1D_INPUT_RANGE" || key == "LUT_3D_INPUT_RANGE" -> Unit
                key == "LUT_3D_SIZE" -> {
                    size = parts.getOrNull(1)?.toIntOrNull() ?: throw IllegalArgumentException("bad LUT_3D_SIZE: $line")
                    require(size in 2..256) { "unsupported LUT size $size" }
                    // The table is allocated here, so data lines that come before the size line
                    // are rejected.
                    table = FloatArray(size * size * size * 3)
                }
                // When the file has no domain lines, the domain stays 0..1.
                key == "DOMAIN_MIN" -> for (c in 0..2) domainMin[c] = parts[c + 1].toFloat()
                key == "DOMAIN_MAX" -> for (c in 0..2) domainMax[c] = parts[c + 1].toFloat()
                else -> {
                    val values = table ?: throw IllegalArgumentException("data before LUT_3D_SIZE")
                    require(parts.size >= 3) { "bad LUT line: $line" }
                    require(count < values.size) { "too many LUT entries" }
                    for (c in 0..2) {
                        val v = parts[c].toFloat()
                        // Rescales each value from the domain to 0..1 and clamps it: with
                        // DOMAIN_MAX 2, a value of 1.5 becomes 0.75.
                        values[count + c] = ((v - domainMin[c]) / (domainMax[c] - domainMin[c])).coerceIn(0f, 1f)
                    }
                    // count advances by three floats per line, so it is also the next write
                    // offset.
                    count += 3
                }
            }
        }
        val values = table ?: throw IllegalArgumentException("no LUT_3D_SIZE")
        // A short file fails here: a size-33 LUT needs exactly 35937 data lines.
        require(count == values.size) { "LUT has ${count / 3} entries, expected ${values.size / 3}" }
        return Lut3D(size, values)
    }

    /**
     * Reads a LUT image: width·height = size³ pixels, blue slice z is the size×size tile at
     * column z % (width / size), row z / (width / size); x is red, y is green.
     */
    @JvmStatic
    fun parseImage(bitmap: Bitmap): Lut3D {
        val width = bitmap.width
        val height = bitmap.height
        // The cube root is rounded because a floating-point cbrt can be off by a fraction. A
        // 512×512 image has 262144 pixels and gives size 64.
        val size = cbrt((width.toLong() * height).toDouble()).roundToInt()
        require(size >= 2 && size.toLong() * size * size == width.toLong() * height && width % size == 0) {
            "LUT image ${width}x$height is not a cube"
        }
        // With 512/64 = 8 tiles per row, blue slice 10 starts at tile column 2, row 1, which is
        // pixel (128, 64).
        val columns = width / size
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val table = FloatArray(size * size * size * 3)
        for (b in 0 until size) {
            val originX = (b % columns) * size
            val originY = (b / columns) * size
            for (g in 0 until size) for (r in 0 until size) {
                val p = pixels[(originY + g) * width + originX + r]
                val i = ((b * size + g) * size + r) * 3
                table[i] = ((p shr 16) and 0xff) / 255f
                table[i + 1] = ((p shr 8) and 0xff) / 255f
                table[i + 2] = (p and 0xff) / 255f
            }
        }
        return Lut3D(size, table)
    }
}
