/*
 * Tracks native bridge requests from send until an answer arrives. Each request gets an id, a
 * pendingRequests entry and a kind-0 BridgeTask timeout on the main handler. Completion, timeout
 * and session cancel all remove the entry first, so only the first reaches the callback, always
 * posted to the main looper.
 */
package nativebridge

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.tasks.TaskRunnable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import app.log.AppLog

object RequestTracker {
  val nextRequestId = AtomicLong(0L)
  val mainHandler: Handler = Handler(Looper.getMainLooper())
  val pendingRequests = ConcurrentHashMap<String, PendingRequest>()

  fun cancelSession(sessionId: String) {
    pendingRequests.entries
      .filter { it.value.sessionId == sessionId }
      .forEach { (requestId, pendingRequest) ->
        if (pendingRequests.remove(requestId, pendingRequest)) {
          AppLog.error(
            channelOwner(pendingRequest.api),
            "cancel api=${pendingRequest.api} requestId=$requestId reason=session_closed",
          )
          mainHandler.removeCallbacks(pendingRequest.timeoutTask)
          mainHandler.post {
            pendingRequest.callback.invoke(
              Result.failure(
                CodedException("cancelled", "Native bridge session was closed"),
              ),
            )
          }
        }
      }
  }

  fun complete(result: Result<NativeBridgeResponse>, requestId: String) {
    val pendingRequest = pendingRequests.remove(requestId) ?: return
    mainHandler.removeCallbacks(pendingRequest.timeoutTask)
    val durationMs = SystemClock.uptimeMillis() - pendingRequest.startedAtMs
    val error = result.exceptionOrNull()
    if (error == null) {
      val success = result.getOrNull() as NativeBridgeResponse
      AppLog.info(
        channelOwner(pendingRequest.api),
        "<-- ${pendingRequest.api} requestId=$requestId success=${success.success} code=${success.code} durationMs=$durationMs",
      )
    } else {
      AppLog.error(
        channelOwner(pendingRequest.api),
        "<-- ${pendingRequest.api} requestId=$requestId error=${error.message} durationMs=$durationMs",
      )
    }
    mainHandler.post { pendingRequest.callback.invoke(result) }
  }

  /**
   * "business.aiCamera.scan" logs under "Camera", every other api under "FlutterClient".
   */
  fun channelOwner(api: String): String =
    if (api.startsWith("business.aiCamera.")) "Camera" else "FlutterClient"

  fun send(
    sessionId: String,
    messageChannel: String,
    method: String,
    args: String,
    timeoutMs: Long,
    callback: (Result<NativeBridgeResponse>) -> Unit,
  ) {
    // Wall-clock millis plus a counter keeps ids distinct even within one millisecond.
    val requestId =
      "android_${System.currentTimeMillis()}_${nextRequestId.incrementAndGet()}"
    val api = "$messageChannel.$method"
    val task = BridgeTask(api, requestId, timeoutMs, 0)
    pendingRequests[requestId] =
      PendingRequest(sessionId, api, SystemClock.uptimeMillis(), callback, task)
    // A zero or negative timeout becomes 1 ms; the entry exists before the request is posted.
    mainHandler.postDelayed(task, timeoutMs.coerceAtLeast(1L))
    AppLog.info(
      channelOwner(api),
      "--> $api requestId=$requestId sessionId=$sessionId",
    )
    mainHandler.post(
      TaskRunnable(
        requestId,
        sessionId,
        messageChannel,
        method,
        args,
        2,
      ),
    )
  }
}
