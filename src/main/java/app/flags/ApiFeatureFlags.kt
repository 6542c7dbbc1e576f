/*
 * Process-wide mutable state; allowedApis stays null until something sets it.
 */
package app.flags

/** The APIs the remote settings allow; on once the set is non-empty. */
object ApiFeatureFlags {
    @JvmField var enabled = false
    @JvmField var allowedApis: Set<String>? = null
}
