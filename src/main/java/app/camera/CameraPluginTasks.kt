/*
 * Pigeon plumbing and camera jobs: replies arrive as lists that ChannelReply maps to a Result for
 * the callback, and each task subclass just runs the job it was given when execute is called.
 */
package app.camera

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** The camera plugin's pigeon codec. */
object CameraCodec {
    @JvmField
    val instance: MessageCodec<Any?> = StandardMessageCodec.INSTANCE
}

/** Turns a pigeon reply into the callback's Result: an error list fails it, anything else succeeds. */
class ChannelReply(
    @JvmField val kind: Int,
    @JvmField val channelName: String,
    @JvmField val callback: (Result<Unit>) -> Unit,
) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        // A reply that is not a list, including null, means the channel could not be reached.
        val list = reply as? List<*>
        when {
            list == null -> callback(Result.failure(IllegalStateException("Unable to establish connection on channel: '$channelName'.")))
            // Two or more elements carry a code and message, e.g. ["bad", "oops"] fails with bad:
            // oops; an empty or one-element list succeeds.
            list.size > 1 -> callback(Result.failure(IllegalStateException("${list[0]}: ${list[1]}")))
            else -> callback(Result.success(Unit))
        }
    }
}

/** The camera session's worker thread. */
class CameraSession(@JvmField val worker: Thread)

/** A camera job run on the camera thread. */
abstract class CameraPluginTask(private val job: () -> Unit) {
    fun execute() = job()
}

class PreviewTask(job: () -> Unit) : CameraPluginTask(job)
class CaptureTask(job: () -> Unit) : CameraPluginTask(job)
class FocusTask(job: () -> Unit) : CameraPluginTask(job)
class ExposureTask(job: () -> Unit) : CameraPluginTask(job)
class RecordingTask(job: () -> Unit) : CameraPluginTask(job)
