package app.camera

/** 单个渲染变体。 */
internal data class CloudVariant(
    val frameImageUrl: String,
    val contentRectNorm: BorderNormalizedRect,
)
