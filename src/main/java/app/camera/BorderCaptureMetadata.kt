/*
 * Holds the four optional capture values shown on a border; any of them may be null when unknown.
 */
package app.camera

/** 边框上展示的拍摄参数。 */
data class BorderCaptureMetadata(
    val focalLength35mm: Double?,
    val aperture: Double?,
    val exposureTimeSeconds: Double?,
    val iso: Double?,
) {
    override fun toString(): String =
        "XtAiBorderCaptureMetadata(focalLength35mm=$focalLength35mm, aperture=$aperture, exposureTimeSeconds=$exposureTimeSeconds, iso=$iso)"
}
