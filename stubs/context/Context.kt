// Stands in for kotlin.coroutines.CoroutineContext as the renamed `context` package re-implements it:
// an indexed set of elements, each found under its key.
package context

import app.coroutine.CombineFunction

interface Context {
    fun get(key: Key): Element?

    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    fun minusKey(key: Key): Context

    /** Adds every element of [context], replacing elements under the same keys (the interceptor stays first). */
    fun plus(context: Context): Context =
        if (context === EmptyContext) this else context.fold(this as Any?) { acc, e -> CombineFunction(8).invoke(acc, e) } as Context
}
