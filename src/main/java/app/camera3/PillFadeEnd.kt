/*
 * If the overlay's pillToken still equals token and show is false, sets actionPill GONE; any
 * mismatch leaves visibility untouched.
 */
package app.camera3

import android.view.View

/** Ends the action pill's fade: a hide takes the pill out of layout unless a newer render ([token]) came since. */
class PillFadeEnd(private val token: Int, private val panel: CameraOverlay, private val show: Boolean) : Runnable {
    override fun run() {
        if (token != panel.pillToken) return
        if (!show) panel.actionPill.visibility = View.GONE
    }
}
