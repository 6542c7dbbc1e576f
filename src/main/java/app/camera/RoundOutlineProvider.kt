package app.camera

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Gives the view a rounded-rectangle outline with a 16 dp corner radius. */
internal class RoundOutlineProvider(private val owner: CameraPage) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The radius is recomputed on each outline query, so the corners stay 16 dp whatever the
        // view size.
        outline.setRoundRect(0, 0, view.width, view.height, owner.dpF(16f))
    }
}
