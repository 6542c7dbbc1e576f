/*
 * Checks SynchronizedPool's release and acquire rules: capacity, refusing duplicates, and handing
 * back the most recently released instance first.
 */
package pool

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class SynchronizedPoolTest {
    @Test
    fun thePoolHandsBackTheLastReleasedInstanceUpToItsSize() {
        // The pool holds at most 2 instances.
        val pool = SynchronizedPool<StringBuilder>(2)
        val a = StringBuilder("a")
        val b = StringBuilder("b")
        assertTrue(pool.release(a))
        assertTrue(pool.release(b))
        // With both slots full, a third release returns false and the instance is not kept.
        assertFalse(pool.release(StringBuilder("c")))
        // Releasing an instance that is already held throws with this message rather than
        // returning false.
        assertEquals("Already in the pool!", runCatching { pool.release(a) }.exceptionOrNull()!!.message)

        // Acquire is last-in first-out: b, then a, then null once the pool is empty.
        assertSame(b, pool.acquire())
        assertSame(a, pool.acquire())
        assertNull(pool.acquire())
    }
}
