package tencent.splash

import android.app.Activity
import com.qq.e.comm.managers.GDTAdSdk
import io.flutter.plugin.common.MethodChannel

/**
 * Receives the result of starting the GDT SDK and continues the
 * splash flow on the plugin's main-thread handler.
 */
class SdkStartListener(
    val plugin: TencentSplashAdPlugin,
    val result: MethodChannel.Result,
    val activity: Activity,
    val placementId: String,
) : GDTAdSdk.OnStartListener {

    /**
     * SDK started: load the splash ad on the main thread.
     */
    override fun onStartSuccess() {
        // Uses the five-argument constructor with type 0, so the ad loads on the main-thread
        // handler.
        plugin.handler.post(DispatchTask(plugin, result, activity, placementId, 0))
    }

    /**
     * SDK failed to start: finish the pending request on the main thread.
     */
    override fun onStartFailed(error: Exception) {
        plugin.handler.post {
            // Fires only if this listener's request is still the pending one. A stale failure
            // cannot end a newer show call.
            if (plugin.pendingResult === result) {
                plugin.finish("start_failed:${error.message}")
            }
        }
    }
}
