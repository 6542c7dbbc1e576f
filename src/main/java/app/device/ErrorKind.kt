package app.device

import io.flutter.plugin.common.BinaryMessenger

/** The camera plugin's event API: the messenger and the channel suffix its events go out on. */
class ErrorKind(@JvmField val messenger: BinaryMessenger, @JvmField val channelSuffix: String = "")
