// Stands in for kotlin.coroutines.CoroutineContext.Element (renamed context.Element): a one-element context.
package context

interface Element : Context {
    val key: Key

    override fun get(key: Key): Element? = if (this.key === key) this else null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(initial, this)

    override fun minusKey(key: Key): Context = if (this.key === key) EmptyContext else this
}
