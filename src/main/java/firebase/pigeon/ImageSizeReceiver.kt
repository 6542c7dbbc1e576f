/*
 * A single callback taking window width, height and density, all as floats.
 */
package firebase.pigeon

/** Receives the window's maximum size in pixels and the display density. */
interface ImageSizeReceiver {
    fun onWindowMetrics(width: Float, height: Float, density: Float)
}
