/*
 * Matches camera frames against a template on one background thread and posts the results to the
 * main thread. FrameConsumer fills the single pending slot under the lock. publishPending takes
 * that frame and draws it through its transform. It matches the frame only when the frame's epoch
 * is current and is also the epoch the template was built for, and it requeues itself while frames
 * keep arriving. reset bumps epochCounter so that frames and consumers from an older epoch are
 * discarded.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.dispatch.CallbackDispatch
import app.log.AppLog
import java.util.concurrent.Executors

/** Serializes native OpenCV calls and publishes only the newest camera frame. */
class VisualMatcher(
    val host: FunctionDispatcher,
    val callback: CameraCallbackAdapter
) {
    val executor = Executors.newSingleThreadExecutor()
    val handler = Handler(Looper.getMainLooper())
    val lock = Any()

    var ready = false
    var released = false
    var epochCounter = 0L
    /**
     * True while a publishPending pass is queued or running, so FrameConsumer does not queue
     * another.
     */
    var scheduled = false
    var pending: Frame? = null
    @JvmField var tracker: CancelAction? = null
    /**
     * Counts frames overwritten before processing; it is reset to zero each time a match is
     * logged.
     */
    var droppedFrames = 0
    /**
     * Holds the epoch whose template was built, or -1 when none is ready.
     */
    var matchedEpoch = -1L

    fun reset() {
        synchronized(lock) {
            ready = false
            // Bumping the counter makes frames already in flight and older FrameConsumers fail the
            // epoch check.
            epochCounter += 1
            pending?.bitmap?.recycle()
            pending = null
        }
    }

    fun publishPending() {
        val frame = synchronized(lock) {
            val value = pending
            pending = null
            value
        }

        if (frame != null) {
            var sourceCopy: Bitmap? = null
            try {
                val started = SystemClock.uptimeMillis()
                // Frames that fail this test are not matched but are still recycled in finally.
                if (isCurrent(frame.epoch) && matchedEpoch == frame.epoch) {
                    val buffer = Bitmap.createBitmap(
                        frame.bitmap.width,
                        frame.bitmap.height,
                        Bitmap.Config.ARGB_8888
                    )
                    sourceCopy = buffer
                    Canvas(buffer).drawBitmap(frame.bitmap, frame.transform, null)
                    val result = tracker?.match(buffer)
                        ?: AlignmentResult(reason = "not_prepared")
                    val duration = SystemClock.uptimeMillis() - started
                    val dropped = synchronized(lock) {
                        val count = droppedFrames
                        droppedFrames = 0
                        count
                    }
                    AppLog.info(
                        "Camera-Intro",
                        "visual match epoch=${frame.epoch} mode=${result.mode} reason=${result.reason} " +
                            "keypoints=${result.keypoints} matches=${result.matches} inliers=${result.inliers} " +
                            "ratio=${result.ratio} error=${result.error} " +
                            "coverage=${result.sourceCoverage},${result.sceneCoverage} " +
                            "quality=${result.confidence} center=${result.center} " +
                            "durationMs=$duration dropped=$dropped"
                    )
                    handler.post(CallbackDispatch(this, frame, result, 8))
                }
            } catch (error: Throwable) {
                handler.post(CallbackDispatch(this, frame, error, 9))
            } finally {
                sourceCopy?.recycle()
                frame.bitmap.recycle()
            }
        }
        // This is decided under the lock, so FrameConsumer sees either scheduled still true with a
        // requeue coming, or false, in which case it queues its own task.
        synchronized(lock) {
            if (pending != null && !released) {
                executor.execute(PageTask(this, 0))
            } else {
                scheduled = false
            }
        }
    }

    /** Drops the tracker after a failed start; a later start prepares a new one. */
    fun release() = synchronized(lock) {
        ready = false
        tracker?.release()
        tracker = null
    }

    /** Reports why visual tracking is unavailable (the page fails compose while guiding). */
    fun onFailure(reason: String) {
        callback.invoke(reason)
    }

    fun isCurrent(epoch: Long) = synchronized(lock) { ready && !released && epoch == epochCounter }
}
