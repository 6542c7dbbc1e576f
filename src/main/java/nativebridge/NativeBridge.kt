package nativebridge

/**
 * Holds BorderManager's native->Dart request until the bridge core (nativebridge.RequestTracker,
 * issue 7) comes in: then BorderManager calls RequestTracker.send and this file goes. Until a
 * sender is set, a request fails at once as "not_attached", as an unattached bridge would.
 */
object NativeBridge {
    @JvmField
    var sender: ((String, String, String, String, Long, (Result<Any?>) -> Unit) -> Unit)? = null

    fun send(sessionId: String, messageChannel: String, method: String, args: String, timeoutMs: Long, callback: (Result<Any?>) -> Unit) {
        val s = sender
        if (s == null) callback(Result.failure(IllegalStateException("not_attached"))) else s(sessionId, messageChannel, method, args, timeoutMs, callback)
    }
}
