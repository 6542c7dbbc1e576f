/*
 * Receives each camera frame and hands it to the VisualMatcher under its lock, keeping only the
 * newest frame in the single pending slot. A frame is recycled at once when the matcher is not
 * ready, has been released, or has moved past this consumer's epoch.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.SystemClock

internal class FrameConsumer(
    private val session: CameraPage,
    private val epoch: Long
) : (Bitmap, Long, Matrix) -> Unit {
    override fun invoke(source: Bitmap, capturedAt: Long, transform: Matrix) {
        val matcher = session.workQueue
        synchronized(matcher.lock) {
            if (matcher.ready && !matcher.released && epoch == matcher.epochCounter) {
                val previous = matcher.pending
                if (previous != null) {
                    // The older frame was never processed; count it as dropped.
                    previous.bitmap.recycle()
                    matcher.droppedFrames++
                }
                matcher.pending = Frame(source, transform, SystemClock.uptimeMillis(), matcher.epochCounter)
                // A task is queued only when none is scheduled; publishPending later either clears
                // scheduled or requeues itself.
                if (!matcher.scheduled) {
                    matcher.scheduled = true
                    matcher.executor.execute(PageTask(matcher, 2))
                }
            } else {
                source.recycle()
            }
        }
    }
}
