package nativebridge

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Holds the messenger and channel suffix for calls into Dart; the suffix defaults to empty,
 * meaning no suffix.
 */
class NativeBridgeChannel(
  val binaryMessenger: BinaryMessenger,
  val channelSuffix: String = "",
) {
  companion object {
    /**
     * One codec per process, built on first use.
     */
    val codec: MessageCodec<Any?> by lazy { NativeBridgePigeonCodec() }
  }
}
