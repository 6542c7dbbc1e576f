/*
 * Hosts the Flutter engine and connects native features to it. During engine setup it creates the
 * screenshot monitor and the capture guard, attaches handlers to five method channels, each
 * handler built with an index, schedules a task and registers plugins. Resume and pause switch
 * screenshot monitoring and forward to the top native page. Destroy ends any pending capture
 * transition.
 */
package com.tutuai.app

import app.capture.DelayedTask
import app.capture.PlatformCallHandler
import app.capture.PluginHandlerRouter
import app.capture.ScreenshotMonitor
import com.google.firebase.messaging.u_2
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import java.util.Timer

/** The launcher activity: hosts the Flutter engine and serves the app's platform channels. */
class MainActivity : FlutterFragmentActivity() {
    /** Reports screenshots to Dart while listening is on (tutuai/screen). */
    var screenshotMonitor: ScreenshotMonitor? = null
    /** Hides the Flutter surface from captures on request (tutuai/screen); null once detached. */
    var captureProtector: u_2? = null
    /** The system property getDebugInfo reads: debug mode is on when it holds this app's package name. */
    val debugPropertyName = "debug.firebase.analytics.app"

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor
        // One channel object is shared by the monitor, which sends to Dart, and by the handler of
        // incoming calls.
        val screenChannel = MethodChannel(messenger, SCREEN_CHANNEL)
        screenshotMonitor = ScreenshotMonitor(this, screenChannel)
        captureProtector = u_2(this)
        // Each channel gets its own handler instance with a distinct index: 0, 1 and 2 for
        // PlatformCallHandler, 0 and 1 for PluginHandlerRouter.
        screenChannel.setMethodCallHandler(PlatformCallHandler(this, 0))
        MethodChannel(messenger, DEBUG_CHANNEL).setMethodCallHandler(PlatformCallHandler(this, 1))
        MethodChannel(messenger, PUSH_CHANNEL).setMethodCallHandler(PlatformCallHandler(this, 2))
        MethodChannel(messenger, VIDEO_CHANNEL).setMethodCallHandler(PluginHandlerRouter(0))
        MethodChannel(messenger, FLAVOR_CHANNEL).setMethodCallHandler(PluginHandlerRouter(1))
        // The task label and icon in the recents screen.
        Timer(true).schedule(DelayedTask(this, 0), 0L)
        flutterEngine.plugins.add(com.jarvan.fluwx.FluwxPlugin())
        flutterEngine.plugins.add(nativebridge.NativeBridgePlugin())
        flutterEngine.plugins.add(app.media.ImagePickerPlugin())
        flutterEngine.plugins.add(tencent.splash.BasicAdEventTracker())
    }

    override fun onResume() {
        super.onResume()
        // Monitoring is on only while the activity is resumed; refresh applies the new active
        // value.
        screenshotMonitor?.apply { active = true; refresh() }
        app.log.NativePageHost.currentHost?.get()?.topPage()?.page?.onResume()
    }

    override fun onPause() {
        // Runs before super.onPause, while onResume acts after super.onResume.
        screenshotMonitor?.apply { active = false; refresh() }
        app.log.NativePageHost.currentHost?.get()?.topPage()?.page?.onPauseCamera()
        super.onPause()
    }

    override fun onDestroy() {
        // release ends a pending transition first. The field is then cleared, so nothing later
        // reaches the destroyed activity through it.
        captureProtector?.release()
        captureProtector = null
        super.onDestroy()
    }

    companion object {
        const val SCREEN_CHANNEL = "tutuai/screen"
        const val DEBUG_CHANNEL = "tutuai/debug"
        const val PUSH_CHANNEL = "tutuai/push"
        const val VIDEO_CHANNEL = "tutuai/video"
        const val FLAVOR_CHANNEL = "tutuai/flavor"
        const val MEDIA_PICKER_CHANNEL = "tutuai/media_picker"

        /** Read by PluginHandlerRouter; the value is not used. */
        @JvmStatic val counter: Int = 0
    }
}
