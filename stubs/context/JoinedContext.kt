// Stands in for kotlin.coroutines.CombinedContext (renamed context.JoinedContext): [head] is looked up
// before [rest].
package context

/**
 * Unlike Kotlin's CombinedContext, which holds a single Element, head may be any context; lookup
 * and fold order still match it.
 */
class JoinedContext(val head: Context, val rest: Context) : Context {
    override fun get(key: Key): Element? = head.get(key) ?: rest.get(key)

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = head.fold(rest.fold(initial, operation), operation)

    override fun minusKey(key: Key): Context {
        val h = head.minusKey(key)
        val r = rest.minusKey(key)
        return when {
            h === head && r === rest -> this
            h === EmptyContext -> r
            r === EmptyContext -> h
            else -> JoinedContext(h, r)
        }
    }

    override fun equals(other: Any?): Boolean =
        other is JoinedContext && elements() == other.elements()

    override fun hashCode(): Int = elements().hashCode()

    private fun elements(): Set<Element> = fold(HashSet()) { set, e -> set.add(e); set }

    override fun toString(): String = "[" + fold("") { acc, e -> if (acc.isEmpty()) e.toString() else "$acc, $e" } + "]"
}
