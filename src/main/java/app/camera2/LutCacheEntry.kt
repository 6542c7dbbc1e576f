package app.camera2

/** A LUT uploaded as a GL atlas texture: its texture id, LUT size, atlas side and slice grid. */
data class LutCacheEntry(val textureId: Int, val size: Int, val atlasSize: Int, val gridSize: Int)
