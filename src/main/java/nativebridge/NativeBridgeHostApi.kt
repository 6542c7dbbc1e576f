/*
 * Registers or clears the Dart-to-native invokeNative handler on its pigeon channel, using the
 * same optional-suffix naming as the outgoing calls.
 */
package nativebridge

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

interface NativeBridgeHostApi {
  fun invokeNative(message: Any?, reply: BasicMessageChannel.Reply<Any?>)

  companion object {
    val codec: MessageCodec<Any?> by lazy { NativeBridgePigeonCodec() }

    fun setUp(
      binaryMessenger: BinaryMessenger,
      api: NativeBridgeHostApi?,
      messageChannelSuffix: String = "",
    ) {
      val separatedMessageChannelSuffix =
        if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      val channel = BasicMessageChannel<Any?>(
        binaryMessenger,
        "dev.flutter.pigeon.native_bridge_plugin.NativeBridgeHostApi.invokeNative$separatedMessageChannelSuffix",
        codec,
      )
      // Passing null removes the handler; otherwise the raw message and reply go to api, which
      // must answer the reply itself.
      if (api != null) {
        channel.setMessageHandler { message, reply -> api.invokeNative(message, reply) }
      } else {
        channel.setMessageHandler(null)
      }
    }
  }
}
