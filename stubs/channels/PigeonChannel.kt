// Stands in for the shrunk pigeon channel wrapper (a BasicMessageChannel built with a kind tag).
package channels

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class PigeonChannel(
    messenger: BinaryMessenger,
    name: String,
    codec: MessageCodec<Any?>,
    taskQueue: BinaryMessenger.TaskQueue?,
    @JvmField val kind: Int,
) {
    private val channel = BasicMessageChannel(messenger, name, codec, taskQueue)

    fun send(message: Any?, reply: BasicMessageChannel.Reply<Any?>) = channel.send(message, reply)

    fun setMessageHandler(handler: BasicMessageChannel.MessageHandler<Any?>?) = channel.setMessageHandler(handler)
}
