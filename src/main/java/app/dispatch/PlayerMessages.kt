/*
 * Message types for player components: a message bundles a target, a type code and a payload, and
 * markAsProcessed sets its flag while holding the message's lock.
 */
package app.dispatch

/** A player message target. */
fun interface MessageTarget {
    fun handleMessage(type: Int, payload: Any?)
}

/** A message for a player component, delivered on an external thread. */
class PaletteSettings(@JvmField val target: MessageTarget, @JvmField val type: Int, @JvmField val payload: Any?) {
    @JvmField var processed = false

    @Synchronized
    fun markAsProcessed(delivered: Boolean) {
        processed = true
    }
}

/** The player's internal side. */
class PlayerInternal

/** A player error. */
class PlayerException(message: String?) : Exception(message)
