/*
 * Creates a SemaphoreSegment linked to the given previous segment, passing 0 third.
 */
package app.sync

import kotlin.jvm.functions.Function2

internal object SemaphoreSegmentCreator : Function2<Long, SemaphoreSegment, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment): SemaphoreSegment =
        SemaphoreSegment(id, prev, 0)
}
