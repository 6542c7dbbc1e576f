package app.camera

import android.graphics.Bitmap

/** What the photo pipeline needs to render one shot: filter, palette, watermark and border. */
data class CaptureContext(
    val palette: PaletteValues,
    val lut: Lut3D?,
    val shouldAddWatermark: Boolean,
    val watermark: Bitmap?,
    val borderDefinition: BorderDefinition?,
    val borderRepository: BorderManager?,
    val borderAspect: PhotoAspect,
    val deviceName: String,
)
