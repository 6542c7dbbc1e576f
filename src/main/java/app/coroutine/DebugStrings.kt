/*
 * An identityHashCode of 255 gives "ff"; values need not be unique.
 */
package app.coroutine

/** Short debug texts for contexts. */
object DebugStrings {
    @JvmStatic
    fun hexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))
}
