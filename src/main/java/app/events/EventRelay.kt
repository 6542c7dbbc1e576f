/*
 * Copies and clears the queue first, so events added during delivery wait for the next dispatch.
 */
package app.events

/** Dispatches its queued events to its listener. */
class EventRelay(private val listener: (Any?) -> Unit = {}) {
    val queue = ArrayList<Any?>()

    fun dispatch() {
        val events = ArrayList(queue)
        queue.clear()
        events.forEach(listener)
    }
}
