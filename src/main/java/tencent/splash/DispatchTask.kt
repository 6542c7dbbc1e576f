/*
 * Runs one of several unrelated jobs, picked by an integer tag, on up to four loosely typed values
 * held in fields. Each branch of run casts the fields to the types it expects. The branches cover
 * loading a splash ad for TencentSplashAdPlugin, forwarding a dispatch, logging an analytics call,
 * initializing a Firebase app, replying with a method-channel error, forwarding WebView errors
 * over Pigeon channels, a window and screenshot step, and a click-prediction step. Callers post an
 * instance to a handler or executor. The constructor they pick decides which field each argument
 * lands in.
 */
package tencent.splash

import analytics.AnalyticsPlugin
import android.app.Activity
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.Window
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import callbacks.CompletionCallback
import channels.PigeonChannel
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.qq.e.ads.splash.SplashAD
import com.xiaomi.push.service.Y
import dispatch.Dispatcher
import dispatch.Request
import firebaseapp.AppInstance
import firebaseapp.AppOptions
import firebasecore.CorePlugin
import firebasecore.InitializeResponse
import firebasecore.OptionsData
import firebasetasks.AppResponseTask
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.sentry.ILogger
import io.sentry.SentryLevel
import java.util.Locale
import java.util.concurrent.CountDownLatch
import listeners.SplashEventListener
import models.ModelTask
import models.Predictor
import org.json.JSONObject
import pending.PendingCall
import reply.ReplyCallback
import sdk.SdkContext
import app.crash.CrashGuard
import suggestions.ClickListener
import suggestions.FeatureExtractor
import suggestions.PredictionHistory
import utils.AppInfo
import webview.ClientProxy
import webview.ReplyForwarder
import webview.ReplyHandler

/**
 * DispatchTask
 *
 * A [Runnable] that carries up to four values and runs one of several
 * small jobs on them, chosen by [type]:
 *
 *   - [type]   — which job to run
 *   - [first]  — first value
 *   - [third]  — second value
 *   - [fourth] — third value
 *   - [text]   — fourth value, often a String
 */
class DispatchTask : Runnable {
    /**
     * Values 0 to 8 pick the matching branch in run; any other value falls through to the
     * click-prediction branch.
     */
    val type: Int
    /**
     * These fields are untyped on purpose, and each branch casts them. A value of the wrong type
     * for the chosen branch fails with ClassCastException when run executes.
     */
    val first: Any?
    val text: Any?
    val third: Any?
    val fourth: Any?

    constructor(
        `type`: Int,
        `text`: String?,
        `first`: Any?,
        `third`: Any?,
        `fourth`: Any?,
    ) {
        this.type = type
        this.first = first
        this.text = text
        this.third = third
        this.fourth = fourth
    }

    /**
     * Always sets type 3, the Firebase initialization branch, so the caller cannot pair these
     * arguments with the wrong tag.
     */
    constructor(
        `first`: CorePlugin?,
        `third`: OptionsData?,
        `text`: String?,
        `fourth`: TaskCompletionSource<InitializeResponse>?,
    ) {
        this.type = 3
        this.first = first
        this.third = third
        this.text = text
        this.fourth = fourth
    }

    /**
     * Fills the same fields as the first constructor, but takes the tag last. SdkStartListener
     * uses this one for type 0, so the plugin goes to first, the result to third, the activity to
     * fourth and the placement id to text.
     */
    constructor(
        `first`: Any?,
        `third`: Any?,
        `fourth`: Any?,
        `text`: Any?,
        `type`: Int,
    ) {
        this.type = type
        this.first = first
        this.third = third
        this.fourth = fourth
        this.text = text
    }

    /**
     * Always sets type 4. In that branch text is the error code, first is the message and fourth
     * is the error details.
     */
    constructor(
        `third`: MethodChannel.Result?,
        `text`: String?,
        `first`: String?,
        `fourth`: Any?,
    ) {
        this.type = 4
        this.third = third
        this.text = text
        this.first = first
        this.fourth = fourth
    }

    override fun run() {
        when (type) {
            0 -> {
                val plugin = this.first as TencentSplashAdPlugin
                val result = this.third as MethodChannel.Result
                val activity = this.fourth as Activity
                val placementId = this.text as String?
                // Only continue if this show request is still the pending one.
                if (plugin.pendingResult !== result) return

                // The event is logged before the foreground check, so Dart sees "initialized" even
                // when the request then ends as "background".
                plugin.logEvent("initialized")
                // If the plugin's activity changed, the host is paused, or the activity is
                // finishing or destroyed, no ad is loaded and Dart gets the "background" reason.
                if (plugin.activity !== activity || plugin.paused || activity.isFinishing || activity.isDestroyed) {
                    plugin.finish("background")
                    return
                }

                // This replaces the 5 s timeout armed by onMethodCall with a fresh 6 s one. If the
                // SDK starts 1 s after show, the deadline moves from 5 s to 7 s.
                plugin.handler.removeCallbacks(plugin.timeoutTask)
                plugin.handler.postDelayed(plugin.timeoutTask, 6_000L)
                try {
                    // The listener gets the same result object, so it can run the same
                    // pendingResult identity check. The ad is stored on the plugin so that finish
                    // can drop it.
                    plugin.splashAd = SplashAD(
                        activity,
                        placementId,
                        SplashEventListener(plugin, result, activity, 9),
                        5_000,
                    )
                    plugin.logEvent("loading")
                    // Any exception from the constructor or the fetch ends the request with
                    // "load_failed:" plus the exception message.
                    plugin.splashAd?.fetchFullScreenAdOnly()
                } catch (cause: Exception) {
                    plugin.finish("load_failed:${cause.message}")
                }
                Unit
            }
            1 -> {
                // Routes the request and callback to the dispatcher, using the pending call's
                // target.
                val pendingCall = this.first as PendingCall
                val request = this.fourth as Request
                val callback = this.text as ReplyCallback
                (this.third as Dispatcher).dispatch(pendingCall.target, request, callback)
            }
            2 -> {
                val plugin = this.first as AnalyticsPlugin
                val name = this.text as String?
                val value = this.third as String?
                val source = this.fourth as TaskCompletionSource<Any?>
                // Any exception is passed to source instead of being thrown, so a waiter on the
                // task always gets either null or the failure.
                try {
                    val analytics = plugin.analytics
                    analytics.a.zzk(null, name, value, false)
                    source.setResult(null)
                } catch (cause: Exception) {
                    source.setException(cause)
                }
            }
            3 -> {
                val plugin = this.first as CorePlugin
                val options = this.third as OptionsData
                val appName = this.text as String
                val source = this.fourth as TaskCompletionSource<InitializeResponse>
                try {
                    val apiKey = options.apiKey

                    // checkNotEmpty throws for a null or empty value. The outer catch turns that
                    // into a failed source task.
                    Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.")

                    val applicationId = options.applicationId

                    Preconditions.checkNotEmpty(applicationId, "ApplicationId must be set.")

                    val databaseUrl = options.databaseUrl

                    val gcmSenderId = options.gcmSenderId

                    val projectId = options.projectId

                    val storageBucket = options.storageBucket

                    val trackingId = options.trackingId

                    // The constructor takes these values in a different order from the one in
                    // which they are read above, so keep the argument positions as they are.
                    val appOptions = AppOptions(
                        applicationId,
                        apiKey,
                        databaseUrl,
                        trackingId,
                        gcmSenderId,
                        storageBucket,
                        projectId
                    )
                    // Looper.prepare throws on a thread that already has a looper. Ignoring that
                    // lets this branch run on such a thread too.
                    try {
                        Looper.prepare()
                    } catch (ignored: Exception) {
                    }
                    val authDomain = options.authDomain
                    // The auth domain is stored under the app name before the app is initialized.
                    // A null domain leaves any earlier entry for that name untouched.
                    if (authDomain != null) {
                        CorePlugin.authDomains.put(appName, authDomain)
                    }
                    // Tasks.await blocks this thread until AppResponseTask completes
                    // responseSource on the cached pool, so this branch must not run on the main
                    // thread. A failure there surfaces as an exception, which the catch below
                    // passes to source.
                    val app = AppInstance.initialize(plugin.context, appName, appOptions)
                    val responseSource = TaskCompletionSource<InitializeResponse>()
                    FlutterFirebasePlugin.cachedThreadPool.execute(AppResponseTask(plugin, app, responseSource))
                    source.setResult(Tasks.await(responseSource.task))
                } catch (cause: Exception) {
                    source.setException(cause)
                }
            }
            4 -> {
                val result = this.third as MethodChannel.Result

                // Reports failure to Dart as code text, message first and details fourth.
                result.error(text as String, first as String?, fourth)
            }
            5 -> {
                val proxy = this.first as ClientProxy
                val webView = this.third as WebView
                val request = this.fourth as WebResourceRequest
                val error = this.text as WebResourceError
                val api = proxy.api
                val pigeon_instanceArg = proxy
                val webViewArg = webView
                val requestArg = request
                val errorArg = error
                // Each Pigeon branch builds a fresh channel on the registrar's messenger and codec
                // for a single send.
                val callback_lambda = CompletionCallback(25)
                val channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError"
                val registrar = api.registrar as Y
                val binaryMessenger = registrar.b
                val codec = registrar.p()
                val channel = PigeonChannel(
                    binaryMessenger,
                    channelName,
                    codec,
                    null,
                    13
                )

                // The four values are sent as a list in this order. The reply goes to ReplyHandler
                // with the callback.
                channel.send(listOf(pigeon_instanceArg, webViewArg, requestArg, errorArg), ReplyHandler(callback_lambda, 18))
            }
            // Works the same way as branch 5, but sends the HTTP error response on its own channel
            // and passes the reply to ReplyForwarder.
            6 -> {
                val proxy = this.first as ClientProxy
                val webView = this.third as WebView
                val request = this.fourth as WebResourceRequest
                val response = this.text as WebResourceResponse
                val api = proxy.api
                val pigeon_instanceArg = proxy
                val webViewArg = webView
                val requestArg = request
                val responseArg = response
                val callback_lambda = CompletionCallback(25)
                val channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError"
                val registrar = api.registrar as Y
                val binaryMessenger = registrar.b
                val codec = registrar.p()
                val channel = PigeonChannel(
                    binaryMessenger,
                    channelName,
                    codec,
                    null,
                    13
                )

                channel.send(listOf(pigeon_instanceArg, webViewArg, requestArg, responseArg), ReplyForwarder(callback_lambda, 6))
            }
            7 -> {
                val window = this.first as Window
                val wrapped = this.third as Window.Callback?
                val postOp = this.fourth as Runnable
                val scheduler = this.text as io.sentry.android.core.A_2

                // If the window has no decor view yet, the branch returns before changing the
                // callback, so the window keeps its current one.
                val decorView = window.peekDecorView() ?: return
                // The window callback is swapped only once a decor view exists, and only then are
                // the view, postOp and scheduler handed on.
                window.callback = wrapped
                io.sentry.android.core.internal.util.f_2.b(decorView, postOp, scheduler)
            }
            8 -> {
                val view = this.first as View
                val canvas = this.third as Canvas
                val logger = this.fourth as ILogger
                val countDownLatch = this.text as CountDownLatch
                try {
                    view.draw(canvas)
                } catch (e: Throwable) {
                    logger.log(SentryLevel.ERROR, "Taking screenshot failed (view.draw).", e)
                } finally {
                    // The count-down sits in finally, so a thread waiting on the latch is released
                    // even when draw throws.
                    countDownLatch.countDown()
                }
            }
            else -> {
                val json = this.first as JSONObject
                val buttonText = this.text as String
                val listener = this.third as ClickListener
                val historyKey = this.fourth as String
                // Nothing runs once CrashGuard tracks ClickListener, so after one reported crash
                // every later prediction is skipped.
                if (!CrashGuard.isTracked(ClickListener::class.java)) {
                    try {
                        // The inner catch silently drops ordinary exceptions. Only Throwables that
                        // are not Exceptions reach the outer catch and are reported.
                        try {
                            val appName = AppInfo.appName(SdkContext.applicationContext())
                            val appNameLower = (appName as String).lowercase(Locale.getDefault())
                            val denseFeatures = FeatureExtractor.denseFeatures(appNameLower, json)
                            val textFeature = FeatureExtractor.textFeature(buttonText, listener.screenName, appNameLower)
                            if (denseFeatures != null) {
                                val predictedResult = Predictor.predict(
                                    ModelTask.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(denseFeatures),
                                    arrayOf(textFeature)
                                )
                                if (predictedResult != null) {
                                    // Only the first predicted label is used. It is stored under
                                    // historyKey even when it is "other", but only other labels go
                                    // on to processPrediction.
                                    val predictionResult = predictedResult[0]
                                    PredictionHistory.add(historyKey, predictionResult)
                                    if (predictionResult != "other") {
                                        FeatureExtractor.processPrediction(predictionResult, buttonText, denseFeatures)
                                    }
                                }
                            }
                        } catch (ignored: Exception) {
                            // prediction failures are ignored
                        }
                    } catch (throwable: Throwable) {
                        CrashGuard.reportAndTrack(throwable, ClickListener::class.java)
                    }
                }
            }
        }
    }
}
