/*
 * Types for a media export: an error carrying a code, a worker thread with its handler, a muxer
 * watchdog flag and a sequence of items. The sequence tracks which item plays, how often it looped
 * and the last error. Building an ExportWorker with its default argument starts a new thread at
 * once.
 */
package app.transform

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/** An export failure with its error code. */
class ExportError(message: String?, cause: Throwable?, @JvmField val errorCode: Int, @JvmField val flags: Int) : Exception(message, cause) {
    /**
     * create always uses the fixed message "Unexpected runtime error" and flags 0.
     */
    companion object {
        @JvmStatic
        fun create(cause: Throwable, errorCode: Int) = ExportError("Unexpected runtime error", cause, errorCode, 0)
    }
}

/** One step of an export. */
class ExportStep

class HandlerHolder(@JvmField val handler: Handler)

/** The export's internal worker: its thread and handler. */
class ExportWorker(@JvmField val thread: HandlerThread = HandlerThread("export").apply { start() }) {
    // Created after the default thread has started; HandlerThread.getLooper blocks until that
    // thread's looper is ready.
    @JvmField val handler = HandlerHolder(Handler(thread.looper))
}

/**
 * Each session built without a worker starts its own export thread.
 */
class ExportSession(@JvmField val worker: ExportWorker = ExportWorker())

class MuxerListener(@JvmField val source: Any?)

/** Aborts an export when no sample was written in time. */
class MuxerWatchdog(@JvmField val listener: MuxerListener, @JvmField val timeoutMs: Long) {
    @JvmField var aborted = false
}

/** One media item of a sequence. */
class SequenceItem(@JvmField val uri: String? = null)

interface SequencePlayer {
    fun start()
    fun release()
}

fun interface SequencePlayerFactory {
    fun create(item: SequenceItem, looper: Looper, sequence: SequenceState, config: Any?): SequencePlayer
}

/** Plays the items of a sequence one after another, looping. */
class SequenceState(
    @JvmField val items: List<Any?>,
    @JvmField val factory: SequencePlayerFactory,
    @JvmField val config: Any?,
    @JvmField var player: SequencePlayer,
) {
    @JvmField var released = false
    @JvmField var ended = false
    @JvmField var index = 0
    @JvmField var loopCount = 0
    @JvmField var currentDurationUs = 0L
    var error: ExportError? = null

    fun drain() = Unit

    /**
     * Keeps only the latest error, replacing any earlier one.
     */
    fun onError(error: ExportError) {
        this.error = error
    }
}

class SequenceCursor(@JvmField val sequence: SequenceState) {
    @JvmField var offsetUs = 0L
}
