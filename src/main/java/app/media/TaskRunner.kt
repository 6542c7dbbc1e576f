/*
 * Bundles many unrelated deferred jobs into one Runnable: a kind code picks the job, and the
 * target and argument are cast to the types that job expects. The jobs include channel method
 * replies, media playback preparation, closing registries and deleting sessions behind a task
 * completion source, view size and measure updates on a dispatch queue, a WebView JavaScript
 * channel message, Adjust handler calls, access token refresh, and Sentry integration, replay and
 * scope persistence steps. Each branch reads only its own target and argument, apart from the
 * static instances some branches reach. A caller must pair each kind with objects of the matching
 * types, or the casts throw ClassCastException when the task runs rather than when it is built.
 */
package app.media

import activity.DispatchCallback
import activity.DispatcherHost
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Pair
import android.view.Choreographer
import app.device.ChannelTask
import app.device.TaskHost
import app.dispatch.Action
import app.dispatch.CallbackDispatcher
import app.dispatch.Hasher
import app.dispatch.Host
import app.dispatch.InputEvaluation
import app.dispatch.CountDelta
import app.measurement.MeasurementSink
import app.sdk.provider.AccessContext
import app.sdk.provider.PendingEntry
import app.sdk.provider.Reply
import app.sdk.provider.RequestBatch
import app.sdk.provider.ResultListener
import app.sdk.provider.Sdk
import border.BorderItem
import border.BorderViewBase
import channel.ChannelMethodResult
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.google.android.gms.tasks.TaskCompletionSource
import com.xiaomi.push.service.Y
import format.IndexedFormatter
import io.sentry.A_2
import io.sentry.Breadcrumb
import io.sentry.H1_2
import io.sentry.ILogger
import io.sentry.O_2
import io.sentry.Q_2
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SpotlightIntegration
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import io.sentry.android.core.internal.util.l_2
import io.sentry.android.replay.x_2
import io.sentry.cache.PersistingScopeObserver
import io.sentry.k
import io.sentry.protocol.Contexts
import io.sentry.protocol.SentryId
import io.sentry.protocol.User
import media.playback.MediaLoadInfo
import media.playback.PlaybackController
import io.flutter.plugin.common.BinaryMessenger
import messenger.ChannelErrorSink
import app.capture.PluginHandlerRouter
import registry.SessionRegistry
import render.NodeRenderer
import session.Session
import sizing.MeasureSpec
import sizing.ViewSize
import tasks.TaskCache
import util.ParseConstants
import webview.WebMessageBridge
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.zip.GZIPOutputStream

/**
 * kind selects the branch in run(), target is the object acted on and argument is its input; both
 * are untyped so that one class can serve every branch.
 */
class TaskRunner(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    /**
     * Builds a kind 6 task that, when run, stores size on the host's core and dispatches
     * Action(25) on the core's queue.
     */
    constructor(host: TaskHost, size: ViewSize, evaluation: InputEvaluation) : this(6, host, size)

    /**
     * Builds a kind 19 task that passes first and second to Q_2.h.
     */
    constructor(integration: ActivityLifecycleIntegration, first: Q_2, second: Q_2) : this(19, first, second)

    /**
     * Any kind outside 0 to 28, for example 29, falls to the else branch, which needs a
     * PersistingScopeObserver target and a Contexts argument; exceptions not caught inside a
     * branch propagate to the thread that runs the task.
     */
    override fun run() {
        when (kind) {
            // Replies to the channel with the file's absolute path as a string.
            0 -> (target as ChannelMethodResult).success((argument as File).absolutePath)
            // The error code is the fixed text "IllegalStateException", and the message carries
            // the exception's own message after a prefix.
            1 -> (target as ChannelErrorSink).error("IllegalStateException", "Caught IllegalStateException: ${(argument as IllegalStateException).message}")
            2 -> {
                val controller = target as PlaybackController
                val view = argument as BorderViewBase
                // -9223372036854775807L is the sentinel for an unset duration
                controller.border = if (controller.metadata == null) {
                    view
                } else {
                    BorderItem(-9223372036854775807L)
                }
                controller.duration = view.duration()
                // Unbounded only when no length is known and the view reports the unset duration:
                // lengthKnown false with duration -9223372036854775807 gives true and dataType 7,
                // while any real duration gives false and dataType 1.
                controller.unbounded = !controller.lengthKnown && view.duration() == -9223372036854775807L
                controller.dataType =
                    if (controller.unbounded) {
                        7
                    } else {
                        1
                    }
                // A controller that is already prepared only tells its listener about the
                // refreshed source; otherwise this step feeds into maybeFinishPrepare.
                if (controller.prepared) {
                    controller.listener.onSourceInfoRefreshed(controller.duration, view.isSeekable(), controller.unbounded)
                } else {
                    controller.maybeFinishPrepare()
                }
            }
            3 -> {
                val registry = target as SessionRegistry
                val completion = argument as TaskCompletionSource<Any?>
                val sessionKey = SessionRegistry.instances
                try {
                    // The registry is closed before the shared instances map is cleared, so if
                    // close throws the map stays filled and the exception settles the completion
                    // source instead of reaching the runner's thread.
                    registry.close()
                    SessionRegistry.instances.clear()
                    completion.setResult(null)
                } catch (exc: Exception) {
                    completion.setException(exc)
                }
            }
            4 -> {
                val name = target as String
                val completion = argument as TaskCompletionSource<Any?>
                val cacheKey = TaskCache.entries
                try {
                    // A failure in getInstance fails the completion, but an IllegalStateException
                    // from delete is swallowed, so the completion still gets a null result.
                    val session = Session.getInstance(name)
                    try {
                        session.delete()
                    } catch (ignored: IllegalStateException) {
                    }
                    completion.setResult(null)
                } catch (exc: Exception) {
                    completion.setException(exc)
                }
            }
            5 -> {
                val taskHost = target as TaskHost
                val spec = argument as MeasureSpec
                val hostRef = taskHost.owner as Host
                val senderId = ParseConstants.version
                val core = hostRef.core
                // The spec is stored before listeners get event 25, so any listener that reads
                // core.measureSpec sees the new value.
                core.measureSpec = spec
                core.listeners.send(25, Hasher(spec))
            }
            6 -> {
                val taskHost = target as TaskHost
                val size = argument as ViewSize
                val hostRef = taskHost.owner as Host
                val senderId = ParseConstants.version
                val core = hostRef.core
                core.viewSize = size
                val queue = core.queue
                // Dispatches event 1017 with Action(25) against the queue's current batch, after
                // the new size has been stored.
                queue.dispatch(
                    queue.currentBatch(),
                    1017,
                    Action(25),
                )
            }
            7 -> {
                val taskHost = target as TaskHost
                val signal = argument as CountDelta
                // only takes and releases the signal's monitor
                synchronized(signal) {
                }
                val hostRef = taskHost.owner as Host
                val senderId = ParseConstants.version
                val core = hostRef.core
                val queue = core.queue
                // The queue's current period must be a MediaLoadInfo, or the cast throws before
                // anything is dispatched.
                val batch = queue.batchFor(queue.periods.current as MediaLoadInfo)
                queue.dispatch(
                    batch,
                    1020,
                    CallbackDispatcher(batch, signal, 7),
                )
                // viewSize is cleared only after the dispatch call has returned.
                core.viewSize = null
            }
            8 -> {
                val result = target as ChannelMethodResult
                val value = argument
                // An IllegalStateException thrown by success is ignored, so a failed reply does
                // not reach the executing thread.
                try {
                    result.success(value)
                } catch (ignored: IllegalStateException) {
                }
            }
            9 -> {
                val bridge = target as WebMessageBridge
                val message = argument as String
                val messenger = bridge.context
                val err = IndexedFormatter(23)
                val service = messenger.target as Y
                val binaryMessenger = service.b as BinaryMessenger
                val client = service.p()
                // Sends the bridge and the message as a two-element list on the webview_flutter
                // JavaScriptChannel.postMessage channel; replies go through PluginHandlerRouter
                // together with the formatter.
                ChannelTask(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", client, null, 13).send(
                    listOf(bridge, message),
                    PluginHandlerRouter(err, 25),
                )
            }
            10 -> {
                val handler = target as ActivityHandler
                // Hands the third-party sharing settings and the handler to the static helper U.
                ActivityHandler.U(argument as AdjustThirdPartySharing, handler)
            }
            // Hands the handler and the config to the static helper g.
            11 -> ActivityHandler.g(target as ActivityHandler, argument as AdjustConfig)
            // Passes the intent straight to the sink's handle.
            12 -> (target as MeasurementSink).handle(argument as Intent)
            13 -> {
                val source = target as com.google.firebase.messaging.p_2
                val completion = argument as TaskCompletionSource<Any?>
                try {
                    // The value from c(), or any Exception it throws, settles the completion
                    // source, so the awaiting task finishes either way.
                    completion.setResult(source.c())
                } catch (exc: Exception) {
                    completion.setException(exc)
                }
            }
            // Registers the callback as a back-invocation observer on the host.
            14 -> (target as DispatcherHost).addObserverForBackInvoker(argument as DispatchCallback)
            15 -> {
                val list = target as ArrayList<Pair<*, *>>
                val batch = argument as RequestBatch
                // Every queued listener gets its reply before any token in the batch is refreshed.
                for (pair in list) {
                    (pair.first as ResultListener).onReply(pair.second as Reply)
                }
                // Each pending entry is checked against the token that is current now, not the one
                // current when the request was made.
                for (entry in batch.entries as ArrayList<PendingEntry>) {
                    val result = entry.result
                    val oldToken = entry.token
                    val permissionsFetched = entry.permissionsFetched
                    val permissions = entry.permissions
                    val declined = entry.declined
                    val expired = entry.expired
                    val refreshing = entry.manager.refreshing
                    val accessToken = result.a
                    val expiresAt = result.b
                    val dataAccessExpiration = result.e as Long?
                    val graphDomain = result.d
                    try {
                        val manager = Sdk.instance
                        // When no token is current, nothing is updated and only the refreshing
                        // flag is reset.
                        if (manager.tokens().current != null) {
                            val current = manager.tokens().current
                            // the refresh only applies while the same user (same id reference) is current
                            if (current?.userId === oldToken.userId &&
                                (permissionsFetched.get() || accessToken != null || expiresAt != 0)
                            ) {
                                // Expiry rule: a nonzero b is seconds since the epoch, so b=1000
                                // gives Date(1000000); when b is 0, a nonzero c counts seconds
                                // from now, so c=3600 gives one hour after the current time; when
                                // both are 0 the old expiry is kept.
                                var expires: Date? = oldToken.expires
                                if (result.b == 0) {
                                    if (result.c != 0) {
                                        val askDate = Date().time
                                        expires = Date(result.c * 1000L + askDate)
                                    }
                                } else {
                                    expires = Date(result.b * 1000L)
                                }
                                // Permission sets come from the entry only when permissionsFetched
                                // is set; the token, data access expiry and graph domain fall back
                                // to the old token's values when the result's field is null.
                                val refreshed = AccessContext(
                                    accessToken ?: oldToken.token,
                                    oldToken.applicationId,
                                    oldToken.userId,
                                    if (permissionsFetched.get()) permissions else oldToken.permissions,
                                    if (permissionsFetched.get()) declined else oldToken.declinedPermissions,
                                    if (permissionsFetched.get()) expired else oldToken.expiredPermissions,
                                    oldToken.source,
                                    expires,
                                    Date(),
                                    if (dataAccessExpiration != null) {
                                        Date(dataAccessExpiration * 1000L)
                                    } else {
                                        oldToken.dataAccessExpiration
                                    },
                                    graphDomain ?: oldToken.graphDomain,
                                )
                                // Replaces the current token with the refreshed one, passing true
                                // as the second argument.
                                manager.tokens().update(refreshed, true)
                            }
                        }
                    } finally {
                        // Runs in finally, so the manager's refreshing flag resets even when
                        // reading or updating the current token throws.
                        refreshing.set(false)
                    }
                }
            }
            // Passes the argument to k on the target.
            16 -> (target as k).k(argument as H1_2)
            17 -> {
                // Passes the shutdown timeout in milliseconds from owner.a to e on the argument.
                val owner = target as A_2
                (argument as O_2).e(owner.a.getShutdownTimeoutMillis())
            }
            18 -> {
                val integration = target as SpotlightIntegration
                val envelope = argument as io.sentry.internal.debugmeta.c_2
                // With no options in integration.a, or if the connection cannot be opened, the
                // error is logged through integration.b and run returns without sending anything.
                val connection = try {
                    if (integration.a == null) {
                        throw IllegalArgumentException("SentryOptions are required to send envelopes.")
                    }
                    // A configured connection URL wins; otherwise io.sentry.util.e_2.a chooses
                    // between two fixed local stream addresses.
                    val url = if (integration.a.getSpotlightConnectionUrl() != null) {
                        integration.a.getSpotlightConnectionUrl()
                    } else if (io.sentry.util.e_2.a) {
                        "http://10.0.2.2:8969/stream"
                    } else {
                        "http://localhost:8969/stream"
                    }
                    SpotlightIntegration.h(url)
                } catch (exc: Exception) {
                    integration.b.log(SentryLevel.ERROR, "An exception occurred while creating the connection to spotlight.", exc)
                    return
                }
                try {
                    try {
                        // The envelope is serialized through gzip into the connection's output
                        // stream, and the nested use closes the gzip stream before the connection
                        // stream.
                        connection.getOutputStream().use { outputStream ->
                            GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                                integration.a.getSerializer().serialize(envelope, java.io.OutputStreamWriter(gZIPOutputStream))
                            }
                        }
                    } catch (exc2: Throwable) {
                        integration.b.log(SentryLevel.ERROR, "An exception occurred while submitting the envelope to the Sentry server.", exc2)
                    } finally {
                        // The finally logs the response code and passes the connection to c even
                        // after a failed serialization; reading responseCode can throw too, and
                        // the outer catch logs that.
                        integration.b.log(SentryLevel.DEBUG, "Envelope sent to spotlight: %d", connection.responseCode)
                        SpotlightIntegration.c(connection)
                    }
                } catch (exc: Exception) {
                    integration.b.log(SentryLevel.ERROR, "An exception occurred while creating the connection to spotlight.", exc)
                }
            }
            // Passes both Q_2 values to the static Q_2.h.
            19 -> Q_2.h(target as Q_2, argument as Q_2)
            20 -> {
                val anrIntegration = target as AnrIntegration
                val options = argument as SentryAndroidOptions
                // Registers ANR reporting with the shared scopes adapter and the given Android
                // options.
                anrIntegration.register(io.sentry.ScopesAdapter.getInstance(), options)
            }
            21 -> {
                val systemEventsBreadcrumbsIntegration = target as SystemEventsBreadcrumbsIntegration
                val sentryOptions = argument as SentryOptions
                // The options must really be SentryAndroidOptions, or the cast throws before
                // registration.
                systemEventsBreadcrumbsIntegration.register(io.sentry.ScopesAdapter.getInstance(), sentryOptions as SentryAndroidOptions)
            }
            22 -> {
                val collector = target as l_2
                val logger = argument as ILogger
                try {
                    // Choreographer.getInstance throws on a thread without a Looper; if it fails,
                    // collector.j is left unchanged and the error is logged.
                    collector.j = Choreographer.getInstance()
                } catch (th: Throwable) {
                    logger.log(SentryLevel.ERROR, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", th)
                }
            }
            23 -> {
                val recorder = target as x_2
                val node = argument as io.sentry.android.replay.viewhierarchy.e_2
                val bitmap = recorder.i
                // Draws into recorder.i through a canvas that uses the matrix held in recorder.k;
                // the node draws through NodeRenderer, the bitmap goes to recorder.e.z, and only
                // then are n set true and l set false.
                val canvas2 = Canvas(bitmap)
                canvas2.setMatrix((recorder.k as fa.c_2).value as Matrix?)
                node.a(NodeRenderer(3, recorder, canvas2))
                recorder.e.z(bitmap)
                recorder.n.set(true)
                recorder.l.set(false)
            }
            24 -> {
                val task = target as com.google.firebase.messaging.v_2
                val sentryOptions = argument as SentryOptions
                try {
                    // Any Throwable from the task is logged under the WindowRecorder.capture label
                    // instead of reaching the executing thread.
                    task.run()
                } catch (th2: Throwable) {
                    sentryOptions.getLogger().log(SentryLevel.ERROR, "Failed to execute task " + "WindowRecorder.capture", th2)
                }
            }
            25 -> {
                val task = target as com.google.firebase.messaging.v_2
                val sentryOptions = argument as SentryOptions
                try {
                    // Same guard as kind 24, with failures logged under the
                    // ReplayIntegration.finalize_previous_replay label.
                    task.run()
                } catch (th2: Throwable) {
                    sentryOptions.getLogger().log(SentryLevel.ERROR, "Failed to execute task " + "ReplayIntegration.finalize_previous_replay", th2)
                }
            }
            // Saves the replay id on the persisting scope observer.
            26 -> (target as PersistingScopeObserver).setReplayId(argument as SentryId)
            27 -> {
                val observer = target as PersistingScopeObserver
                val user = argument as User?
                if (user == null) {
                    observer.setUser(null)
                } else {
                    observer.setUser(user)
                }
            }
            28 -> {
                val observer = target as PersistingScopeObserver
                val breadcrumb = argument as Breadcrumb
                try {
                    // An IOException from persisting the breadcrumb is logged through the global
                    // scopes' logger; other exceptions propagate.
                    observer.addBreadcrumb(breadcrumb)
                } catch (e: IOException) {
                    io.sentry.ScopesAdapter.getInstance().options.getLogger().log(SentryLevel.ERROR, "Failed to add breadcrumb to file queue", e)
                }
            }
            else -> (target as PersistingScopeObserver).setContexts(argument as Contexts)
        }
    }
}
