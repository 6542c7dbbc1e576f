// Stands in for kotlin.coroutines.EmptyCoroutineContext (renamed context.EmptyContext).
package context

object EmptyContext : Context {
    override fun get(key: Key): Element? = null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial

    override fun minusKey(key: Key): Context = this

    override fun plus(context: Context): Context = context

    /**
     * Prints EmptyContext, where Kotlin's EmptyCoroutineContext prints EmptyCoroutineContext.
     */
    override fun toString(): String = "EmptyContext"
}
