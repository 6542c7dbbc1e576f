// Stands in for the splash ad plugin's shrunk GDT listener: turns SDK callbacks into the plugin's events.
package listeners

import android.app.Activity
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
    override fun onADLoaded(expireTimestamp: Long) {
        plugin.logEvent("loaded")
    }

    override fun onADPresent() {
        EventDispatchAction(plugin, 1).invoke()
    }

    override fun onADClicked() {
        EventDispatchAction(plugin, 2).invoke()
    }

    override fun onADExposure() {
        EventDispatchAction(plugin, 3).invoke()
    }

    override fun onADDismissed() {
        EventDispatchAction(plugin, 0).invoke()
    }

    override fun onADTick(millisUntilFinished: Long) = Unit

    override fun onNoAD(error: AdError) {
        if (plugin.pendingResult === result) plugin.finish("no_ad:${error.errorCode}")
    }
}
