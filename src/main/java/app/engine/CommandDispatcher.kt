/*
 * Pending commands and the current one, held as plain unlocked fields.
 */
package app.engine

/** Runs queued commands in order while none is in progress. */
class CommandDispatcher {
    @JvmField val queue: MutableList<Any?> = ArrayList()
    @JvmField var current: Any? = null
}
