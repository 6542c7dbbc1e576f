/*
 * Gives a view a rounded-rectangle outline that covers its full bounds, using a fixed corner
 * radius.
 */
package app.camera3

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundOutlineProvider(val cornerRadius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: android.graphics.Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
    }
}
