// Stands in for the preview renderer's shrunk frame listener.
package camera

fun interface RenderListener {
    fun onFrameRendered(timestampNs: Long)
}
