/*
 * logError forwards to Log.e and checkState throws IllegalStateException with the message when
 * false; PendingMessage sends its message once, and HandlerProxy makes a fresh empty holder each
 * call.
 */
package app.media

import android.os.Message
import android.util.Log

/** Media logging and checks. */
object MediaUtil {
    @JvmStatic
    fun logError(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }

    @JvmStatic
    fun checkState(expression: Boolean, message: String) {
        check(expression) { message }
    }
}

/** A message about to be sent to its handler. */
class PendingMessage {
    var message: Message? = null

    fun sendToTarget() {
        message?.sendToTarget()
        // Clearing makes a repeat call do nothing, since a sent Message must not be sent again.
        message = null
    }
}

/** Hands out pending-message holders. */
object HandlerProxy {
    @JvmStatic
    fun obtainPending(): PendingMessage = PendingMessage()
}
