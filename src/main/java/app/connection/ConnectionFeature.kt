/*
 * start copies enabled once; started doesn't follow later changes until start runs again.
 */
package app.connection

import java.util.concurrent.atomic.AtomicBoolean

/** The connection feature: started once enabled. */
object ConnectionFeature {
    @JvmField val enabled = AtomicBoolean(false)
    @JvmField var started = false

    @JvmStatic
    fun start() {
        started = enabled.get()
    }
}
