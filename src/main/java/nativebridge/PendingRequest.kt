/*
 * One in-flight bridge request, held until answered, timed out or cancelled.
 */
package nativebridge

data class PendingRequest(
  val sessionId: String,
  val api: String,
  val startedAtMs: Long,
  val callback: (Result<NativeBridgeResponse>) -> Unit,
  val timeoutTask: BridgeTask,
)
