/*
 * Exercises how contexts are built and how dispatch runs. Elements joined with plus are looked up
 * by key and removed with minusKey until only EmptyContext is left. A DirectDispatcher in the
 * context is found under both InterceptorKey and AbstractContext.KEY. The bounded dispatcher from
 * withIndex must run a nested dispatch after the outer block returns, not inside it.
 */
package app.coroutine

import context.BaseElement
import context.EmptyContext
import context.InterceptorKey
import context.Key
import dispatch.BoundedDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class AbstractContextTest {
    object NameKey : Key

    class Name(val name: String) : BaseElement(NameKey) {
        override fun toString() = name
    }

    @Test
    fun contextsJoinWithTheDispatcherFirstAndFindItUnderBothKeys() {
        val dispatcher = DirectDispatcher()
        val context = Name("a").plus(dispatcher).plus(Name("b"))

        assertSame(dispatcher, context.get(InterceptorKey))
        assertSame(dispatcher, context.get(AbstractContext.KEY))
        // The second Name under NameKey replaces the first, so the lookup gives b and not a.
        assertEquals("b", context.get(NameKey).toString())
        assertEquals("b", context.minusKey(InterceptorKey).toString())
        assertSame(EmptyContext, context.minusKey(InterceptorKey).minusKey(NameKey))
        assertNull(EmptyContext.get(InterceptorKey))
        assertTrue(!dispatcher.isRemovable(context))

        val ran = ArrayList<Int>()
        val bounded = dispatcher.withIndex(1)
        assertTrue(bounded is BoundedDispatcher)
        // The outer block adds 1 and then 2, and the nested block's 3 comes only after the outer
        // block returns, giving 1, 2, 3.
        bounded.dispatch(context) { ran.add(1); bounded.dispatch(context) { ran.add(3) }; ran.add(2) }
        assertEquals(listOf(1, 2, 3), ran)
        // CombineFunction(7) joins the string and the element's toString with a comma and a space.
        assertEquals("a, b", CombineFunction(7).invoke("a", Name("b")))
    }
}
