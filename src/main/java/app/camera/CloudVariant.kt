package app.camera

/** 单个渲染变体。 */
data class CloudVariant(
    val frameImageUrl: String,
    val contentRectNorm: BorderNormalizedRect,
)
