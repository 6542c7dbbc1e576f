/*
 * Process-wide state; threadNames starts as an empty mutable HashSet with no locking.
 */
package app.flags

/** The thread-check feature: the thread names it watches, read by initialize() (none offline). */
object ThreadFlags {
    @JvmField var enabled = false
    @JvmField var threadNames: MutableSet<String> = HashSet()

    @JvmStatic
    fun initialize() {}
}
