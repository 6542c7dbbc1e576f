/*
 * Immutable value describing what one camera can do (zoom, flash, exposure, output sizes,
 * orientation, metering, lenses), with data-class equality and copy. Example: exposure min -2 and
 * max 1.5 put slider offset 0.5 at -0.25 EV.
 */
package app.camera2

data class CameraCapabilities(
    val cameraId: String,
    val lensFacing: Int,
    val minBusinessZoom: Float,
    val maxBusinessZoom: Float,
    val quickZoomFactors: List<Float>,
    val flashSupported: Boolean,
    val exposureCompensationMin: Float,
    val exposureCompensationMax: Float,
    val exposureCompensationStep: Float,
    val logicalZoomSupported: Boolean,
    val jpegWidth: Int,
    val jpegHeight: Int,
    val previewWidth: Int,
    val previewHeight: Int,
    val sensorOrientationDegrees: Int,
    val maxMeteringRegions: Int,
    val physicalLensIds: List<String>,
) {
    /** The exposure (EV) a slider position 0..1 stands for, across this camera's range. */
    fun exposureQuickLevelFor(offset: Float): Float =
        exposureCompensationMin + (exposureCompensationMax - exposureCompensationMin) * offset.coerceIn(0f, 1f)
}
