// Stands in for a shrunk GL preview renderer of a bundled camera plugin (renamed render.FrameRenderer): its per-frame callback and render listener.
package render

import camera.RenderListener

open class FrameRenderer {
    @JvmField var frameCallback: ((Any?, Any?) -> Unit)? = null
    @JvmField var frameCallbackTime = 0L
    @JvmField var renderListener: RenderListener? = null
    @JvmField var active = false

    /** Draws again; the listener hears of the rendered frame. */
    open fun refresh(force: Boolean) {
        if (active || force) renderListener?.onFrameRendered(System.nanoTime())
    }
}
