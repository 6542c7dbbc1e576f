/*
 * Process-wide mutable filters; the flag starts off and both allow sets start null.
 */
package app.flags

/** Which events and parameters may be sent; set from the remote settings (none offline). */
object EventFeatureFlags {
    @JvmField var enabled = false
    @JvmField var allowedEvents: Set<String>? = null
    @JvmField var allowedParams: Set<String>? = null

    @JvmStatic
    fun initialize() {}
}
