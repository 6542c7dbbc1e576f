/*
 * start copies enabled into started, so starting while disabled clears started.
 */
package app.frame

/** The frame feature: started once enabled. */
object FrameFeature {
    @JvmField var enabled = false
    @JvmField var started = false

    @JvmStatic
    fun start() {
        started = enabled
    }
}
