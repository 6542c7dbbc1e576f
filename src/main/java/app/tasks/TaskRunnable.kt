/*
 * Performs one of eight small jobs chosen by kind, each branch casting the five untyped arguments
 * to the types it needs, so a caller must pass them in the order and types that kind expects or
 * run() throws ClassCastException. Most branches hand results back rather than returning them:
 * through a handler post, a Ref or AtomicReference filled before a Condition or CountDownLatch
 * wakes a waiting thread, a plugin reply, or a callback. The audio branch shares a reference count
 * and executor with other code through SharedExecutor, guarded by its lock.
 */
package app.tasks

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.widget.FrameLayout
import app.device.ChannelTask
import app.dispatch.CallbackDispatch
import app.dispatch.DeferredCall
import app.media.ImagePickerPlugin
import app.media.NativeMediaRequest
import app.media.PickerSource
import app.util.DeviceUtils
import webview.ReplyHandler
import webview.WebAuthContext
import com.google.android.gms.auth.UserRecoverableAuthException
import com.qq.e.ads.splash.SplashAD
import com.xiaomi.push.service.Y
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.android.core.ViewHierarchyEventProcessor
import io.sentry.internal.viewhierarchy.ViewHierarchyExporter
import io.sentry.protocol.ViewHierarchy
import io.sentry.protocol.ViewHierarchyNode
import kotlin.jvm.internal.Ref
import nativebridge.NativeBridgeCallback
import nativebridge.NativeBridgePlugin2
import nativebridge.NativeBridgeRequest
import nativebridge.RequestTracker
import tencent.splash.TencentSplashAdPlugin
import oppo.OppoHelper
import crypto.CryptoUtils
import audio.AudioCallback
import auth.AuthCallback
import auth.AuthError
import auth.GoogleAuthHelper
import formatting.IndexedFormatter
import display.DensityUtil
import io.flutter.plugin.common.MethodChannel
import messaging.BinaryMessenger
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import java.net.HttpURLConnection
import java.net.URL

/**
 * Runs one of several small jobs; [kind] selects which one and how the five arguments are read.
 */
class TaskRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        // Any kind outside 0 to 6 falls to the view-hierarchy branch at the end, so an unknown
        // value is not rejected.
        when (kind) {
            0 -> {
                // Kind 0 tears down an audio track; only the callback may be null, since the
                // handler, state and helper casts are non-nullable.
                val track = first as AudioTrack
                val audioCallback = second as AudioCallback?
                val handler = third as Handler
                val playbackState = fourth as PlaybackState
                val oppoHelper = fifth as OppoHelper
                try {
                    track.flush()
                    track.release()
                } finally {
                    // Only a live looper thread can run the posted DeferredCall, so the notice is
                    // skipped when the callback is null or that thread has ended.
                    if (audioCallback != null && handler.getLooper().getThread().isAlive) {
                        handler.post(DeferredCall(2, audioCallback, playbackState))
                    }
                    oppoHelper.release()
                    // Each teardown drops the shared count by one under the lock, and the one that
                    // reaches zero shuts the executor down and clears it; e.g. a count of 2
                    // becomes 1 and the executor keeps running, then the next teardown reaches 0
                    // and shuts it down.
                    synchronized(SharedExecutor.lock) {
                        SharedExecutor.refCount--
                        if (SharedExecutor.refCount == 0) {
                            SharedExecutor.executor!!.shutdown()
                            SharedExecutor.executor = null
                        }
                    }
                }
            }
            1 -> {
                // Kind 1 fetches a JSON object from the URL, reads the entry for kid into the Ref,
                // and then wakes the thread waiting on the Condition.
                val openIdKeyUrl = first as URL
                val result = second as Ref.ObjectRef<String>
                val kid = third as String
                val lock = fourth as ReentrantLock
                val condition = fifth as Condition
                val connection = openIdKeyUrl.openConnection() as HttpURLConnection
                try {
                    val inputStream = connection.getInputStream()
                    val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192)
                    val text = reader.readText()
                    connection.getInputStream().close()
                    // The response is parsed as one JSON object keyed by id; if the fetch or parse
                    // throws, result.element keeps whatever the caller put there.
                    val keysObj = JSONObject(text)
                    result.element = keysObj.optString(kid)
                } catch (e: Exception) {
                    val name = DensityUtil::class.java.name
                    var errorMsg = e.message
                    if (errorMsg == null) {
                        errorMsg = "Error getting public key"
                    }
                    Log.d(name, errorMsg)
                } finally {
                    connection.disconnect()
                    // Signalling sits in finally and holds the lock, as Condition.signal requires,
                    // so the waiter is woken on success and failure alike.
                    lock.lock()
                    try {
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }
            2 -> {
                // Kind 2 wraps the five strings into a bridge request and forwards it; any
                // Throwable is reported to RequestTracker as a failed Result under the same id.
                val id = first as String
                val namespace = second as String
                val type = third as String
                val action = fourth as String
                val payload = fifth as String
                try {
                    val tracePayload = NativeBridgeRequest(id, namespace, 1L, type, action, payload)
                    val callback = NativeBridgeCallback(id, 0)
                    NativeBridgePlugin2.forwardToFlutter(tracePayload, callback)
                } catch (throwable: Throwable) {
                    RequestTracker.complete(Result.failure(throwable), id)
                }
            }
            3 -> {
                val selectedUris = first as List<*>
                val request = second as NativeMediaRequest
                val plugin = third as ImagePickerPlugin
                val mainHandler = plugin.handler
                val source = fourth as PickerSource
                val context = fifth as Context
                try {
                    val targetRequestLimit = request.maxCount
                    // Only the first maxCount URIs are read, e.g. five picked with maxCount 3
                    // reads three, while the messages below still report the full selectedUris
                    // size.
                    val relevantUris = selectedUris.take(targetRequestLimit)
                    val urisList = relevantUris as Iterable<Uri>
                    val uriCount = urisList.count()
                    val resultMaps = ArrayList<Any?>(uriCount)
                    for (uri in urisList) {
                        // URIs are read in order; a throw on any one abandons the whole batch and
                        // goes to the export-failure path.
                        resultMaps.add(CryptoUtils.readMedia(context, uri))
                    }
                    val filteredResults = ArrayList<Any?>()
                    for (resultMap in resultMaps) {
                        // Each result is cast to a map and kept only if the request accepts it,
                        // preserving order among the survivors.
                        if (request.matchesResultMap(resultMap as Map<String, Any?>)) {
                            filteredResults.add(resultMap)
                        }
                    }
                    // Having URIs but no surviving asset is reported as its own error code rather
                    // than an empty success, with source, full URI count and media type.
                    if (filteredResults.isEmpty()) {
                        val failureContext = "Picker returned uri but all assets were filtered source:" + source + 
                            " uriCount:" + selectedUris.size + 
                            " mediaType:" + request.mediaType.value
                        val task = CallbackDispatch(plugin, "PHOTO_PICKER_FILTER_EMPTY", failureContext, 15)
                        mainHandler.post(task)
                    } else {
                        plugin.replyOnMainThread(filteredResults)
                    }
                } catch (throwable: Throwable) {
                    // Any Throwable, including a failed cast, lands here, with fixed text used
                    // when the throwable has no message.
                    var msg = throwable.message
                    if (msg == null) {
                        msg = "Failed to export system photo picker results"
                    }
                    val exportContext = "source:" + source + 
                        " uriCount:" + selectedUris.size + 
                        " error:" + msg
                    val task = CallbackDispatch(plugin, "PHOTO_PICKER_EXPORT_FAILED", exportContext, 15)
                    mainHandler.post(task)
                }
            }
            4 -> {
                // Kind 4 shows a splash ad only while this call still owns the plugin's pending
                // result and the screen can display it; otherwise the plugin is finished with a
                // reason.
                val plugin = first as TencentSplashAdPlugin
                val callback = second as MethodChannel.Result
                val activity = third as Activity
                val container = fourth as FrameLayout
                val splashAd = fifth as SplashAD
                val handler = plugin.handler
                val timeoutRunnable = plugin.timeoutTask

                // If the plugin's pending result is no longer this callback, nothing happens: the
                // ad is neither shown nor the plugin finished.
                if (plugin.pendingResult != callback) {
                    return
                }
                // Presentable means not paused, the activity neither finishing nor destroyed, and
                // the container laid out with nonzero width and height.
                if (!plugin.paused && !activity.isFinishing() && !activity.isDestroyed() &&
                    container.getWidth() != 0 && container.getHeight() != 0) {
                    try {
                        // Removing before posting keeps a single timeout pending, restarted to
                        // 30000 ms from the moment the ad is shown.
                        handler.removeCallbacks(timeoutRunnable)
                        handler.postDelayed(timeoutRunnable, 30000L)
                        splashAd.showFullScreenAd(container)
                    } catch (e: Exception) {
                        // The message is appended to show_failed:, giving show_failed:null when
                        // the exception has none.
                        plugin.finish("show_failed:" + e.message)
                    }
                } else {
                    plugin.finish("not_presentable")
                }
            }
            5 -> {
                // Kind 5 handles a recoverable Google auth error: with an account and no pending
                // request it launches the recovery intent, otherwise the error goes to the
                // callback.
                val authController = first as GoogleAuthHelper
                val hasAccount = second as Boolean
                val callback = third as AuthCallback
                val exception = fourth as UserRecoverableAuthException
                val tokenFlow = fifth as String
                if (hasAccount && authController.pendingRequest == null) {
                    val ctx = authController.activity
                    // Without an activity the intent cannot be launched, so the error states the
                    // app is not in the foreground and appends the exception's message.
                    if (ctx == null) {
                        val errorMsg = exception.localizedMessage
                        callback.onError(AuthError("user_recoverable_auth", "Cannot recover auth because app is not in foreground. $errorMsg"))
                    } else {
                        // fetch receives the callback and token flow before the recovery activity
                        // starts, so that call happens first even if the launch throws.
                        authController.fetch("getTokens", null, null, null, callback, tokenFlow)
                        val intent = exception.intent
                        // The fixed request code lets the activity's result handling tell this
                        // recovery result apart from others.
                        @Suppress("DEPRECATION")
                        ctx.startActivityForResult(intent, 53294)
                    }
                } else {
                    // With no account, or a request already pending, recovery is not attempted and
                    // the exception's message goes straight to the callback.
                    val errorMsg = exception.localizedMessage
                    callback.onError(AuthError("user_recoverable_auth", errorMsg))
                }
            }
            6 -> {
                // Kind 6 forwards a WebView HTTP auth request over a message channel, sending the
                // context, view, handler, host and realm as one list.
                val wrapper = first as WebAuthContext
                val client = second as WebView
                val handler = third as HttpAuthHandler
                val host = fourth as String
                val realm = fifth as String
                val channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest"
                val ref = wrapper.holder
                
                val callback = IndexedFormatter(25)
                
                val payload = arrayOf<Any>(wrapper, client, handler, host, realm)
                // asList wraps the array as a fixed-size list view rather than building a new
                // collection.
                val payloadList = payload.asList()
                val messenger = ref.receiver as Y
                val ch = ChannelTask(messenger.b as BinaryMessenger, channelName, messenger.p(), null, 13)
                ch.send(payloadList, ReplyHandler(callback, 3))
            }
            else -> {
                // The default branch snapshots a view's hierarchy with the given exporters, stores
                // it and counts the latch down for a waiting thread.
                val resultHolder = first as AtomicReference<Any?>
                val activity = second as View
                val protocolObjects = third as List<*>
                val counter = fourth as CountDownLatch
                val logger = fifth as ILogger
                try {
                    val contextInstance = ViewHierarchyEventProcessor.snapshotViewHierarchy(activity, protocolObjects as List<ViewHierarchyExporter>)
                    // The result is set before countDown, so a thread released by the latch sees
                    // the stored snapshot.
                    resultHolder.set(contextInstance)
                    counter.countDown()
                } catch (error: Throwable) {
                    // Errors are logged at ERROR level through the supplied logger and not
                    // rethrown.
                    logger.log(SentryLevel.ERROR, "Failed to process view hierarchy.", error)
                }
            }
        }
    }
}
