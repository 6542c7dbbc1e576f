/*
 * A node in a linked list of fixed-size slot arrays. prev and next are volatile, so links set on
 * one thread are seen on others.
 */
package app.sync

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReferenceArray

/** One segment of a semaphore's waiter queue: [SEGMENT_SIZE] slots, linked after [prev]. */
class SemaphoreSegment(@JvmField val id: Long, prev: SemaphoreSegment?, pointers: Int) {
    @Volatile
    @JvmField
    var prev: SemaphoreSegment? = prev

    @Volatile
    @JvmField
    var next: SemaphoreSegment? = null

    @JvmField
    val pointers = AtomicInteger(pointers)

    /**
     * Sixteen slots, all null at creation, each read and replaced atomically.
     */
    @JvmField
    val acquirers = AtomicReferenceArray<Any?>(SEGMENT_SIZE)

    companion object {
        const val SEGMENT_SIZE = 16
    }
}
