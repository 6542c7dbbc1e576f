/*
 * Keeps up to a fixed number of reusable objects in an array used as a stack. release and push put
 * an item on top, and acquire takes the most recently returned one. index points at the top slot
 * and is -1 when empty. release throws IllegalStateException for an item already held and returns
 * false when full, while push drops items silently when full.
 */
package pool

import pooled.PooledItem

open class SimplePool<T : Any> : Pool<T> {
    private val size: Int
        get() = index + 1

    private val elementsLeased: Array<Any?>

    private var index = NO_INDEX

    constructor(maxPoolSize: Int) {
        // A non-positive size is rejected with IllegalArgumentException.
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        this.elementsLeased = arrayOfNulls<Any>(maxPoolSize)
    }

    constructor() {
        this.elementsLeased = arrayOfNulls<Any>(DEFAULT_POOL_SIZE)
    }

    override fun release(instance: T): Boolean {
        check(!isLeased(instance)) { "Already in the pool!" }
        if (size < elementsLeased.size) {
            elementsLeased[size] = instance
            index++
            return true
        }
        return false
    }

    fun push(element: PooledItem) {
        if (size < elementsLeased.size) {
            elementsLeased[size] = element
            index++
        }
    }

    override fun acquire(): T? {
        if (size > 0) {
            val instance = elementsLeased[size - 1] as T
            index--
            elementsLeased[size] = null
            return instance
        }
        return null
    }

    private fun isLeased(element: T): Boolean {
        // Identity comparison, linear in the number of pooled items.
        for (i in 0..<size) if (elementsLeased[i] === element) return true
        return false
    }

    companion object {
        /**
         * 256 slots.
         */
        private const val DEFAULT_POOL_SIZE = 1 shl 8
        private const val NO_INDEX = -1
    }
}
