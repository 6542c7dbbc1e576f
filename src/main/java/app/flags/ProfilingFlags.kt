/*
 * One process-wide switch, off until something sets it.
 */
package app.flags

/** The profiling feature's switch. */
object ProfilingFlags {
    @JvmField var enabled = false

    @JvmStatic
    fun initialize() {}
}
