/*
 * onClick ignores the clicked view and kind, calling action once per click.
 */
package app.clicks

import android.view.View

/** A click listener that runs an action; kind tells its users apart and every kind runs the action. */
class ActionClickListener(private val action: () -> Unit, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        action()
    }
}
