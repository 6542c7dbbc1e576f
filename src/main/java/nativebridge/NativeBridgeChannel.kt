/*
 * Sends native-to-Dart calls over Flutter BasicMessageChannels using the pigeon codec. Each call
 * builds its channel name, wraps the argument in a one-element list and decodes the reply list
 * into a Result passed to the callback. A reply list longer than one is treated as code, message
 * and details.
 */
package nativebridge

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class NativeBridgeChannel(
  val binaryMessenger: BinaryMessenger,
  val channelSuffix: String = "",
) {
  companion object {
    /**
     * Created once on first use and shared by every instance.
     */
    val codec: MessageCodec<Any?> by lazy { NativeBridgePigeonCodec() }
  }

  /** Sends a native->Dart request; the reply list is [response] or [code, message, details]. */
  fun invokeFlutter(requestArg: NativeBridgeRequest, callback: (Result<NativeBridgeResponse>) -> Unit) {
    val channelName = channelName("invokeFlutter")
    BasicMessageChannel<Any?>(binaryMessenger, channelName, codec).send(listOf(requestArg)) {
      // Any reply that is not a list, null included, becomes a channel-error for that channel
      // name.
      if (it is List<*>) {
        if (it.size > 1) callback(Result.failure(BridgeException(it[0] as String, it[1] as String, it[2])))
        else if (it[0] == null) callback(Result.failure(BridgeException("null-error", "Flutter api returned null value for non-null return value.", "")))
        else callback(Result.success(it[0] as NativeBridgeResponse))
      } else callback(Result.failure(connectionError(channelName)))
    }
  }

  /** Sends a session event to Dart; an empty reply list means delivered. */
  fun onNativeEvent(eventArg: NativeBridgeEvent, callback: (Result<Unit>) -> Unit) {
    val channelName = channelName("onNativeEvent")
    BasicMessageChannel<Any?>(binaryMessenger, channelName, codec).send(listOf(eventArg)) {
      if (it is List<*>) {
        if (it.size > 1) callback(Result.failure(BridgeException(it[0] as String, it[1] as String, it[2])))
        else callback(Result.success(Unit))
      } else callback(Result.failure(connectionError(channelName)))
    }
  }

  /**
   * An empty suffix adds nothing; suffix "x" yields "...NativeBridgeFlutterApi.invokeFlutter.x".
   */
  private fun channelName(method: String): String =
    "dev.flutter.pigeon.native_bridge_plugin.NativeBridgeFlutterApi.$method" +
      if (channelSuffix.isNotEmpty()) ".$channelSuffix" else ""

  private fun connectionError(channelName: String) =
    BridgeException("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
