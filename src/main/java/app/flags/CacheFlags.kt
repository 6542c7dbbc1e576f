/*
 * Process-wide mutable state; remoteValue is untyped and starts null.
 */
package app.flags

/** The cache feature: on once a remote cache config is known. */
object CacheFlags {
    @JvmField var enabled = false
    @JvmField var remoteValue: Any? = null
}
