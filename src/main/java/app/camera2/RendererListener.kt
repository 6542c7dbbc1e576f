/*
 * Passes a renderer's camera SurfaceTexture to the page and opens the camera, switching to the
 * main thread first.
 */
package app.camera2

import android.graphics.SurfaceTexture
import app.camera.CameraPage
import kotlin.jvm.internal.Ref

/**
 * The renderer's surface-ready callback (kind 2): its camera texture goes to the page, which opens
 * the camera on it. Runs on the main thread, and only for the view's current renderer.
 */
class RendererListener(
    private val kind: Int,
    private val view: BlurPreviewView,
    private val ref: Ref.ObjectRef<LutPreviewRenderer>,
) : (SurfaceTexture) -> Unit {
    override fun invoke(texture: SurfaceTexture) {
        view.mainHandler.post {
            // The renderer held in ref must still be the view's renderer, so a surface from a
            // replaced or released renderer never opens the camera.
            if (view.released || view.renderer !== ref.element) return@post
            val page = view.callbackRef?.page as? CameraPage ?: return@post
            page.previewTexture = texture
            page.openCamera()
        }
    }
}
