// Stand-in for pigeon's generated error helpers (webview_flutter_android): createConnectionError and wrapError.
package errorutil

import channelerrors.ChannelError

object ErrorWrapper {
    @JvmStatic
    fun channelError(channelName: String): Throwable =
        ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")

    @JvmStatic
    fun wrap(exception: Throwable): List<Any?> =
        if (exception is ChannelError) {
            listOf(exception.code, exception.message, exception.details)
        } else {
            listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(exception))
        }
}
