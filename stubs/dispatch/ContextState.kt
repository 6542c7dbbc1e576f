// Stands in for kotlinx.coroutines.internal.ThreadState (renamed dispatch.ContextState): the values
// thread-bound elements saved while a coroutine runs on a thread.
package dispatch

import context.Context

class ContextState(@JvmField val context: Context, size: Int) {
    @JvmField val values = arrayOfNulls<Any>(size)
}
