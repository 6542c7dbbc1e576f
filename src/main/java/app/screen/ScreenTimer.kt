/*
 * onTimeout runs the given action; by default that action does nothing.
 */
package app.screen

/** Fires its action when the screen timer runs out. */
class ScreenTimer(private val action: () -> Unit = {}) {
    fun onTimeout() = action()
}
