/*
 * Immutable record of one capture's settings: aspect ratio, filter, LUT, palette, border choice,
 * camera side, compose task, timing and preview metadata.
 */
package app.camera

import java.util.Date

data class PhotoCaptureSnapshot(
    val id: String,
    val aspectRatio: AspectRatio,
    val filterCode: String?,
    val lut: Lut3D?,
    val palette: PaletteValues,
    val hasPaletteValues: Boolean,
    val borderDefinition: BorderDefinition?,
    val borderAspect: PhotoAspect,
    val isFrontCamera: Boolean,
    val composeTaskId: String?,
    val capturedAt: Date,
    val startedAtMs: Long,
    val previewMetadata: BorderCaptureMetadata,
)
