package app.coroutine

import context.BaseElement
import context.Context
import context.Element
import context.EmptyContext
import context.Interceptor
import context.InterceptorKey
import context.Key
import dispatch.BoundedDispatcher
import dispatch.Parallelism

/**
 * Common base for dispatcher context elements: it is found under the interceptor key
 * or under a [ScopedKey] matching its own key. Subclasses implement [dispatch].
 */
public abstract class AbstractContext : BaseElement(InterceptorKey), Interceptor {

    final override fun get(key: Key): Element? {
        if (key is ScopedKey) {
            // A scoped key matches on its own identity or on its base. Its compute then gives the
            // result, which may be null.
            return if (this.key === key || key.base === this.key) key.compute(this) else null
        }
        return if (InterceptorKey === key) this else null
    }

    /**
     * A DirectDispatcher is never removable. Every other subclass is removable unless it overrides
     * this.
     */
    public open fun isRemovable(context: Context): Boolean  = this !is DirectDispatcher

    final override fun minusKey(key: Key): Context = when {
        key is ScopedKey ->
            if ((this.key === key || key.base === this.key) && key.compute(this) != null) EmptyContext else this
        InterceptorKey === key -> EmptyContext
        else -> this
    }

    override fun toString(): String  =
        "${javaClass.simpleName}@${DebugStrings.hexAddress(this)}"

    /** Runs [block] for [context] on this dispatcher. */
    public abstract fun dispatch(context: Context, block: Runnable)

    /** Checks [limit] and returns a [BoundedDispatcher] over this dispatcher. */
    public open fun withIndex(limit: Int): AbstractContext {
        Parallelism.check(limit)
        return BoundedDispatcher(this, limit)
    }

    public companion object {
        /** Key under which any [AbstractContext] is found. */
        public val KEY: ScopedKey = ScopedKey(InterceptorKey) { element -> element as? AbstractContext }
    }
}
