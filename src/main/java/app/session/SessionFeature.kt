/*
 * start copies enabled into started, so enabled must be set before start runs to have any effect.
 */
package app.session

/** The session feature: started once enabled. */
object SessionFeature {
    @JvmField var enabled = false
    @JvmField var started = false

    @JvmStatic
    fun start() {
        started = enabled
    }
}
