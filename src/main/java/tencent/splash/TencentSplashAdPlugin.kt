/*
 * Serves the Dart method "show" by initializing and starting the Tencent GDT SDK, then hands
 * control to SdkStartListener and DispatchTask, which load the ad on the main handler. Only one
 * request may be pending at a time, held in pendingResult. Every end path goes through finish,
 * which resolves Dart with a reason string rather than an error and resets the shared state. A
 * timeout task bounds each phase. Activity lifecycle callbacks end the request, or pause and
 * re-arm its timeout.
 */
package tencent.splash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.FrameLayout
import com.qq.e.ads.splash.SplashAD
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * TencentSplashAdPlugin
 *
 * Flutter plugin that shows a Tencent GDT splash ad and reports its
 * progress to Dart over a method channel.
 */
abstract class TencentSplashAdPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware,
    Application.ActivityLifecycleCallbacks {

    /// Splash SDK main-thread handler.
    val handler = Handler(Looper.getMainLooper())
    lateinit var channel: MethodChannel
    /**
     * The activity from the current binding. Loaders compare it by identity to detect a replaced
     * activity.
     */
    var activity: Activity? = null
    /// Result of the `show` call in progress, if any.
    var pendingResult: MethodChannel.Result? = null
    var splashAd: SplashAD? = null
    var container: FrameLayout? = null
    /**
     * Only cleared in this class. While it is true, pausing the activity keeps the request alive
     * instead of finishing it.
     */
    var presenting: Boolean = false
    @JvmField var paused: Boolean = false
    /**
     * If startTimeMs is 1000 and the clock reads 3500, logEvent sends "loading elapsed_ms=2500".
     */
    var startTimeMs: Long = 0L

    fun logEvent(`name`: String) {
        val payload = "$name elapsed_ms=${SystemClock.elapsedRealtime() - startTimeMs}"
        channel.invokeMethod("onEvent", payload, null)
    }

    /// Ends the pending request if it takes too long.
    val timeoutTask = Runnable { finish("timeout") }

    /**
     * Returns at once when nothing is pending, so repeated or late calls are harmless. The result
     * is cleared before Dart is answered, so a new show can start from the reply.
     */
    fun finish(reason: String) {
        val result = pendingResult ?: return
        logEvent("finished reason=$reason")
        pendingResult = null
        handler.removeCallbacks(timeoutTask)
        (container?.parent as? ViewGroup)?.removeView(container)
        container?.removeAllViews()
        container?.let { logEvent("container_removed platform=android reason=$reason") }
        container = null
        splashAd = null
        presenting = false
        result.success(reason)
    }

    final override fun onActivityDestroyed(host: Activity) {
        if (host === activity) finish("activity_destroyed")
    }

    /**
     * A pause before the ad is presenting ends the request as "background". During presenting it
     * only stops the timeout.
     */
    final override fun onActivityPaused(host: Activity) {
        if (host !== activity) return
        paused = true
        if (pendingResult != null) logEvent("host_paused platform=android presenting=$presenting")
        if (!presenting) {
            finish("background")
            return
        }
        handler.removeCallbacks(timeoutTask)
    }

    final override fun onActivityResumed(host: Activity) {
        if (host !== activity) return
        paused = false
        if (pendingResult != null) logEvent("host_resumed platform=android presenting=$presenting")
        // On resume while presenting, the deadline becomes 30 s from now.
        if (pendingResult != null && presenting) {
            handler.removeCallbacks(timeoutTask)
            handler.postDelayed(timeoutTask, 30_000L)
        }
    }

    final override fun onActivityCreated(host: Activity, bundle: Bundle?) = Unit
    final override fun onActivitySaveInstanceState(host: Activity, state: Bundle) = Unit
    final override fun onActivityStarted(host: Activity) = Unit
    final override fun onActivityStopped(host: Activity) = Unit
    final override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        val host = binding.activity
        activity = host
        paused = false
        host.application.registerActivityLifecycleCallbacks(this)
    }

    final override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "tutuai/tencent_splash_ad")
        channel.setMethodCallHandler(this)
    }

    /**
     * Ends any pending request with "activity_detached" before dropping the activity, so Dart is
     * never left waiting.
     */
    final override fun onDetachedFromActivity() {
        finish("activity_detached")
        activity?.application?.unregisterActivityLifecycleCallbacks(this)
        activity = null
    }

    final override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    final override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        onDetachedFromActivity()
        channel.setMethodCallHandler(null)
    }

    final override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "show") {
            result.notImplemented()
            return
        }
        val currentActivity = activity
        // A missing argument becomes an empty string, so it fails the blank check and the call
        // returns "unavailable".
        val appId = call.argument<String>("appId") ?: ""
        val placementId = call.argument<String>("placementId") ?: ""
        if (pendingResult != null || currentActivity == null ||
            currentActivity.isFinishing || currentActivity.isDestroyed ||
            paused || appId.isBlank() || placementId.isBlank()
        ) {
            result.success("unavailable")
            return
        }
        // The result is stored and the 5 s timeout armed before any SDK call, so a hang or an
        // exception still ends through finish.
        pendingResult = result
        startTimeMs = SystemClock.elapsedRealtime()
        handler.postDelayed(timeoutTask, 5_000L)
        logEvent("initializing")
        try {
            GlobalSetting.setAgreePrivacyStrategy(true)
            GlobalSetting.setAgreeReadDeviceId(false)
            GlobalSetting.setAgreeReadAndroidId(false)
            GlobalSetting.setEnableCollectAppInstallStatus(false)
            GlobalSetting.setPersonalizedState(1)
            GlobalSetting.setExtraUserData(mapOf("shakable" to "0"))
            GDTAdSdk.initWithoutStart(
                currentActivity.applicationContext,
                appId
            )
            logEvent("init_registered")
            // The start listener carries this result, so a late SDK callback for an older request
            // is ignored.
            GDTAdSdk.start(SdkStartListener(this, result, currentActivity, placementId))
        } catch (error: Exception) {
            finish("init_failed:${error.message}")
        }
    }

    final override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }
}
