package app.media

import android.os.Handler
import android.os.Looper

/** The image picker's reply end: results of an export go back to the pending reply on the main thread. */
class ImagePickerPlugin(@JvmField var pendingReply: ((List<Any?>) -> Unit)? = null) {
    @JvmField val handler = Handler(Looper.getMainLooper())

    fun replyOnMainThread(results: List<Any?>) {
        handler.post {
            val reply = pendingReply
            pendingReply = null
            reply?.invoke(results)
        }
    }
}
