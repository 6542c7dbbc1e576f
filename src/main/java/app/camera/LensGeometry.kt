/*
 * Converts the physical focal length into pixels for the guide projection. A sensor extent of zero
 * or less yields 0 instead of a division. Example: focal 4 mm, zoom 2, image width 3000 px and
 * sensorHeight 6 mm give focalX 4·2·3000/6 = 4000 px.
 */
package app.camera

/**
 * The lens as the guide projection needs it: the portrait image size in pixels, the sensor's
 * physical extent along the image's width (sensorHeight) and height (sensorWidth) in mm, the focal
 * length in mm and the zoom.
 */
data class LensGeometry(
    val imageWidth: Float,
    val imageHeight: Float,
    val sensorHeight: Float,
    val sensorWidth: Float,
    val focalLength: Float,
    val zoom: Float,
) {
    /** Focal length in image pixels along x. */
    fun focalX(): Float = if (sensorHeight <= 0f) 0f else focalLength * zoom * imageWidth / sensorHeight

    /** Focal length in image pixels along y. */
    fun focalY(): Float = if (sensorWidth <= 0f) 0f else focalLength * zoom * imageHeight / sensorWidth

    fun withImageSize(width: Float, height: Float): LensGeometry = copy(imageWidth = width, imageHeight = height)
}
