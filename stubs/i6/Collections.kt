// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package i6

/** An immutable list. */
open class U_2<E>(private val items: List<E>) : AbstractList<E>() {
    override val size: Int get() = items.size
    override fun get(index: Int): E = items[index]

    companion object {
        @JvmStatic fun m(items: Iterable<*>): U_2<Any?> = U_2(items.toList())
    }
}

/** An immutable list builder. */
class Q_2(capacity: Int) {
    private val items = ArrayList<Any?>(capacity)

    fun a(item: Any?): Q_2 = apply { items.add(item) }
    fun d(more: List<*>): Q_2 = apply { items.addAll(more) }
    fun g(): U_2<Any?> = U_2(ArrayList(items))
}

class u0_2 {
    companion object {
        @JvmField val e: List<Any?> = U_2<Any?>(emptyList())
    }
}

/** Empty headers. */
class z0_2 {
    companion object {
        @JvmField val g = z0_2()
    }
}
