/*
 * Keeps callbacks in insertion order, duplicates included, and runs onChanged, if given, after
 * every add or remove, even a remove that found nothing.
 */
package ui.animation

/** Holds the menu providers of a host (androidx MenuHostHelper role). */
class MessengerClient(private val onChanged: Runnable? = null) {
    val callbacks = ArrayList<ActionCallback>()

    fun add(callback: ActionCallback) {
        callbacks.add(callback)
        onChanged?.run()
    }

    fun remove(callback: ActionCallback) {
        callbacks.remove(callback)
        onChanged?.run()
    }
}
