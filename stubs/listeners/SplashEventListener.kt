// Stands in for the splash ad plugin's shrunk GDT listener: glues the SDK callbacks to the plugin, on its main-thread handler.
package listeners

import android.app.Activity
import app.camera2.CameraEventTask
import app.capture.ChipTapListener
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import io.flutter.plugin.common.MethodChannel
import tencent.splash.EventDispatchAction
import tencent.splash.TencentSplashAdPlugin

class SplashEventListener(
    @JvmField val plugin: TencentSplashAdPlugin,
    @JvmField val result: MethodChannel.Result,
    @JvmField val activity: Activity,
    @JvmField val kind: Int,
) : SplashADListener {
    /** Loaded: CameraEventTask (kind 2) presents the ad before the deadline. */
    override fun onADLoaded(expireTimestamp: Long) {
        plugin.handler.post { CameraEventTask(plugin, activity, expireTimestamp, this).invoke() }
    }

    override fun onADPresent() {
        plugin.handler.post { EventDispatchAction(plugin, 1).invoke() }
    }

    override fun onADClicked() {
        plugin.handler.post { EventDispatchAction(plugin, 2).invoke() }
    }

    override fun onADExposure() {
        plugin.handler.post { EventDispatchAction(plugin, 3).invoke() }
    }

    override fun onADDismissed() {
        plugin.handler.post { EventDispatchAction(plugin, 0).invoke() }
    }

    override fun onADTick(millisUntilFinished: Long) = Unit

    /** No ad: the request ends as ad_failed with the SDK's code and message. */
    override fun onNoAD(error: AdError) {
        plugin.handler.post { ChipTapListener(4, plugin, error).invoke() }
    }
}
