/*
 * A Runnable that dispatches on kind, casting target, first and second to the types that kind
 * expects. The secondary constructor fixes kind at -1 and stores a closure, so run just passes the
 * bridge result to the formatter. Any kind without a branch is logged as a warning with its
 * arguments.
 */
package app.dispatch

import android.view.View
import app.camera.AlignmentResult
import app.camera.CameraPage
import app.camera.DrawListener
import app.camera.Frame
import app.camera.VisualMatcher
import app.format.IndexedFormatter
import app.log.AppLog
import app.log.NativePageHost
import app.media.ImagePickerPlugin
import nativebridge.NativeBridgeResponse

/**
 * Work posted to the main thread, picked by [kind]: 7 a compose overlay draw listener removes
 * itself, 8 a visual match result reaches the page, 9 a visual match error reaches the page,
 * 15 a photo-picker failure reaches Dart as an error (code, context); the host form hands a bridge reply to its formatter.
 */
class CallbackDispatch(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : Runnable {
    /**
     * Set only by the secondary constructor; after the primary constructor it stays null, and kind
     * -1 then does nothing.
     */
    private var reply: (() -> Unit)? = null

    constructor(host: NativePageHost, name: String, result: Result<Any>, formatter: IndexedFormatter) : this(host, name, null, -1) {
        // The unchecked cast lets a Result<Any> reach a formatter that takes
        // Result<NativeBridgeResponse>. The payload's real type is not checked here.
        @Suppress("UNCHECKED_CAST")
        reply = { formatter(result as Result<NativeBridgeResponse>) }
    }

    override fun run() {
        when (kind) {
            -1 -> reply?.invoke()
            7 -> {
                // Each branch casts without checking, so a kind posted with the wrong arguments
                // throws ClassCastException on the thread that runs it.
                val page = target as CameraPage
                (page.composeOverlay as View).viewTreeObserver.removeOnDrawListener(first as DrawListener)
            }
            8 -> {
                val matcher = target as VisualMatcher
                val frame = first as Frame
                // Only the newest epoch's result is delivered; a reset in between drops it.
                if (matcher.isCurrent(frame.epoch)) matcher.host.invoke(second as AlignmentResult, frame.capturedAt)
            }
            9 -> {
                val matcher = target as VisualMatcher
                val error = second as Throwable
                // An error without a message falls back to toString, so the callback always
                // receives non-null text.
                matcher.callback.invoke(error.message ?: error.toString())
            }
            15 -> {
                val plugin = target as ImagePickerPlugin
                // If the reply was already taken, the ?. call does nothing. Clearing it afterwards
                // means each reply gets at most one error.
                plugin.pendingReply?.error(first as String, second as String, null)
                plugin.pendingReply = null
            }
            else -> AppLog.warn("CallbackDispatch", "kind=$kind $first: $second")
        }
    }
}
