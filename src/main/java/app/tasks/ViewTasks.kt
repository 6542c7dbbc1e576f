/*
 * Runnable chores posted for views; kind picks the action, and value carries its argument: an Int
 * scroll offset for kind 4, or a token compared by equality for kind 7.
 */
package app.tasks

import android.view.View
import android.view.ViewGroup
import app.camera3.ProgressFrameLayout

/**
 * Posted view chores of the camera page: kind 4 puts a scroll offset back once the view has been
 * laid out again; kind 7 fades out and removes the toast unless a newer toast took the token.
 */
class ViewTasks(val view: View, val value: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> view.scrollX = value as Int
            7 -> {
                val toast = view as ProgressFrameLayout
                // A stale task returns at once, so it never fades a toast that a newer one has
                // claimed.
                if (toast.token != value) return
                toast.animate().alpha(0f).setDuration(180).withEndAction {
                    // Checked again after the 180 ms fade, since a newer toast may take the token
                    // meanwhile; a toast whose parent is not a ViewGroup stays where it is.
                    if (toast.token == value) (toast.parent as? ViewGroup)?.removeView(toast)
                }.start()
            }
        }
    }
}
