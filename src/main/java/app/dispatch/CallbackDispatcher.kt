/*
 * Routes callbacks from many unrelated interfaces through one class, where each override casts
 * target to the type its case expects and forwards to it. onApplyWindowInsets, invoke and onError
 * switch on kind, while matchScore, accept, dispatchResult and invokeNative ignore it, so a kind
 * only has meaning together with the method the object is called through. A target of the wrong
 * type for the chosen case fails with a ClassCastException when the call happens, not at
 * construction.
 */
package app.dispatch

import actions.ResultAction
import analytics.AnalyticsSession
import analytics.StatsRecord
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import client.ResultReceiver
import io.flutter.plugin.common.BasicMessageChannel
import nativebridge.NativeBridgeApi
import nativebridge.NativeBridgeResponse
import nativebridge.NativeBridgeRequest
import nativebridge.ResultForwarder
import camera.CameraError
import camera.CameraOperation
import camera.ErrorCallback
import camera.ExposureModeResult
import camera.ExposureOffsetResult
import camera.ExposurePointResult
import camera.FlashModeResult
import camera.FocusPointResult
import camera.ZoomLevelResult
import codec.CodecCallback
import codec.CodecInfo
import codec.CodecLookup
import common.ListenerEvent
import common.MatchScorer
import files.FileTask
import app.anr.TaskRunnable
import nativebridge.NativeBridgeHostApi
import java.io.IOException
import loading.LoadInfo
import media.MediaAttributes
import media.MediaFault
import media.MediaInfo
import media.MediaListener
import media.MediaState
import media.ViewSize
import refs.ValueRef
import responses.respond
import result.ActivityResult
import result.Listener
import source.LoadData
import text.TextGroup
import tracks.DataSourceException
import tracks.SelectionGroup
import tracks.SelectionItem
import tracks.SelectionRequest
import tracks.SelectionResult
import tracks.SelectionSession
import tracks.TrackSink
import app.camera3.CameraOverlay
import app.camera3.OnboardingView

/**
 * One callback object for several listener types: [kind] selects which behaviour runs
 * and what [target] is cast to.
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) :
    MatchScorer,
    ErrorCallback,
    Listener<ActivityResult>,
    ListenerEvent,
    CodecCallback,
    NativeBridgeHostApi,
    OnApplyWindowInsetsListener {

    /**
     * Keeps only loadData, as target with kind 8, so invoke later copies its kind into a
     * StatsRecord; the session, load info, error and canceled flag are not stored.
     */
    constructor(
        session: AnalyticsSession?,
        loadInfo: LoadInfo?,
        loadData: LoadData?,
        error: IOException?,
        canceled: Boolean,
    ) : this(loadData, 8)

    /**
     * The session is dropped, and target and kind pass through unchanged.
     */
    constructor(session: AnalyticsSession?, target: Any?, kind: Int) : this(target, kind)

    /**
     * Uses kind 20 with the reference as target and does not store the request; invoke reads the
     * selection result from the reference's value when it runs, not at construction.
     */
    constructor(ref: ValueRef?, request: SelectionRequest?) : this(ref, 20)

    /**
     * Scores 1 only when the codec's mime type equals the producer's type or CodecLookup's
     * alternative type, and the codec also supports the producer with the false flag. Every other
     * case scores 0, so a codec whose type matches but whose supports call returns false still
     * gets 0.
     */
    override fun matchScore(factory: Any): Int {
        val producer = target as ViewSize
        val fact = factory as CodecInfo
        val type = fact.mimeType
        if (type != producer.mimeType && type != CodecLookup.alternativeMimeType(producer)) return 0
        return if (fact.supports(producer, false)) 1 else 0
    }

    /**
     * Ignores kind, so every value is cast to DataSourceException and delivered to the TrackSink
     * target.
     */
    override fun accept(value: Any) {
        val uncaught = target as TrackSink
        uncaught.deliver(value as DataSourceException)
    }

    /**
     * Kind 26 updates a CameraOverlay's bottom inset, and any other kind updates an
     * OnboardingView's padding. Each reads insets regardless of visibility for its own mask and
     * calls requestLayout only when the stored value changed, so repeated identical insets cause
     * no layout pass.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            26 -> {
                val toolbar = target as CameraOverlay
                val bottom =
                    insets.getInsetsIgnoringVisibility(128).bottom
                if (toolbar.bottomInset != bottom) {
                    toolbar.bottomInset = bottom
                    toolbar.requestLayout()
                }
            }
            else -> {
                val activity = target as OnboardingView
                val bars = insets.getInsetsIgnoringVisibility(135)
                if (activity.padding != bars) {
                    activity.padding = bars
                    activity.requestLayout()
                }
            }
        }
        // The insets are returned as received, so this listener consumes nothing.
        return insets
    }

    /**
     * Ignores kind and passes the result straight to the ResultAction target.
     */
    override fun dispatchResult(result: ActivityResult) {
        val callback = target as ResultAction
        callback.invoke(result)
    }

    /**
     * Each case casts target to the source it expects and receiver to what it feeds. Any kind
     * without its own case, including values used only by other methods such as 26 or 10, falls to
     * the SelectionSession branch at the end.
     */
    override fun invoke(receiver: Any) {
        when (kind) {
            3 -> {
                // Reads the holder's player state at call time, so later changes in that player
                // are seen, unlike kind 0, which forwards the MediaState fixed at construction.
                val source = target as PlayerHolder
                val result = receiver as MediaListener
                result.onMediaState(source.player.mediaState)
            }

            0 -> {
                val source = target as MediaState
                val result = receiver as MediaListener
                result.onMediaState(source)
            }

            1 -> {
                val source = target as MediaAttributes
                val result = receiver as MediaListener
                result.onMediaAttributes(source)
            }

            2 -> {
                val source = target as TextGroup
                val result = receiver as MediaListener
                result.onTextGroup(source)
            }

            4 -> {
                val source = target as MediaInfo
                val result = receiver as MediaListener
                result.onMediaInfo(source)
            }

            6 -> {
                val source = target as MediaFault
                val bundle = receiver as StatsRecord
                // Replaces any fault already held by the record.
                bundle.fault = source
            }

            7 -> {
                val source = target as CountDelta
                val bundle = receiver as StatsRecord
                // Adds rather than assigns, so deltas accumulate across calls: totals of 5 and 2
                // with a delta of 3 and 1 become 8 and 3.
                bundle.primaryTotal += source.primary
                bundle.secondaryTotal += source.secondary
            }

            8 -> {
                val source = target as LoadData
                val bundle = receiver as StatsRecord
                // Kind 8 is what the five-argument constructor sets, so the loadData given there
                // ends up here.
                bundle.loadKind = source.kind
            }

            20 -> {
                val source = target as ValueRef
                val assignment = receiver as FileTask
                // Only the first item of the first group is used. Its media goes to the task's
                // callback through a runnable posted on the owner's handler, so the callback runs
                // on that handler's thread, not the caller's.
                val union =
                    (source.value as SelectionResult)
                        .groups[0] as SelectionGroup
                val candidate =
                    union.items[0] as SelectionItem
                val entry = candidate.media
                assignment.owner.handler.post(TaskRunnable(0, assignment.callback, entry))
            }

            else -> {
                val source = target as SelectionSession
                val result = receiver as FileTask
                // The observer is notified on the calling thread before the file is posted, so it
                // runs ahead of the posted callback.
                source.observer.onChanged()
                val looper = result.owner.handler
                val callback = result.callback
                val bundle = result.file
                looper.post(TaskRunnable(0, callback, bundle))
            }
        }
    }

    /**
     * Takes the request from the first element of the payload list and answers through reply. Each
     * Kotlin Result given to callback is converted with runtime.Result.of and passed through the
     * forwarder. Each early exit below sends one error response through that callback and then
     * returns.
     */
    override fun invokeNative(payload: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val api = target as NativeBridgeApi
        @Suppress("UNCHECKED_CAST")
        val request = (payload as List<Any?>)[0] as NativeBridgeRequest
        val forwarder = ResultForwarder(ResultReceiver { reply.reply(it) }, 0)
        val callback: (Result<NativeBridgeResponse>) -> Unit = { forwarder.invoke(runtime.Result.of(it)) }
        val method = request.action
        val namespace = request.capability
        val version = request.protocolVersion
        // Only version 1 is accepted; any other value, such as 0 or 2, gets unsupported_protocol
        // before any handler lookup.
        if (version != 1L) {
            respond(callback, request, "unsupported_protocol", "Unsupported protocol version: $version")
            return
        }
        // Handlers are looked up by the combined namespace and method key, so the same method name
        // in two namespaces maps to separate handlers; a blank name, which has no key, matches none.
        val handler = runCatching { api.handlers[api.qualifiedName(namespace, method)] }.getOrNull()
        if (handler == null) {
            respond(
                callback,
                request,
                "capability_not_found",
                "No native capability registered for $namespace.$method",
            )
            return
        }
        // Only an exception thrown while the handler call itself runs is caught here; results the
        // handler sends later through callback go straight to reply.
        val error = runCatching { handler.invoke(request, callback) }.exceptionOrNull()
        if (error != null) {
            val stackTraceString = Log.getStackTraceString(error)
            Log.e("XTBridge-Registry", "invokeNative handler failed $namespace.$method\n$stackTraceString")
            // When the throwable has no message, its toString is sent instead.
            respond(callback, request, "native_handler_error", error.message ?: error.toString())
        }
    }

    /**
     * Kinds 10 to 15 fail the matching camera result with a fixed error code and text, and message
     * is not passed to them. Any other kind forwards message to the error reporter of the
     * CameraOperation target's camera events.
     */
    override fun onError(message: String) {
        when (kind) {
            10 -> {
                val channel = target as ZoomLevelResult
                channel.fail(
                    CameraError(
                        null,
                        "setZoomLevelFailed",
                        "Could not set zoom level.",
                    )
                )
            }

            11 -> {
                val channel = target as FocusPointResult
                channel.fail(
                    CameraError(
                        null,
                        "setFocusPointFailed",
                        "Could not set focus point.",
                    )
                )
            }

            12 -> {
                val channel = target as ExposureOffsetResult
                channel.fail(
                    CameraError(
                        null,
                        "setExposureOffsetFailed",
                        "Could not set exposure offset.",
                    )
                )
            }

            13 -> {
                val channel = target as ExposureModeResult
                channel.fail(
                    CameraError(
                        null,
                        "setExposureModeFailed",
                        "Could not set exposure mode.",
                    )
                )
            }

            14 -> {
                val channel = target as FlashModeResult
                channel.fail(
                    CameraError(
                        null,
                        "setFlashModeFailed",
                        "Could not set flash mode.",
                    )
                )
            }

            15 -> {
                val channel = target as ExposurePointResult
                channel.fail(
                    CameraError(
                        null,
                        "setExposurePointFailed",
                        "Could not set exposure point.",
                    )
                )
            }

            else -> {
                val ack = target as CameraOperation
                ack.camera.events.reportError(message)
            }
        }
    }
}
