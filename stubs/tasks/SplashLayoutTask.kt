// Stands in for the splash ad plugin's shrunk layout Runnable (kind 4): shows the fetched GDT splash in its container.
package tasks

import android.app.Activity
import android.view.ViewGroup
import com.qq.e.ads.splash.SplashAD
import listeners.SplashEventListener
import tencent.splash.TencentSplashAdPlugin

class SplashLayoutTask(
    @JvmField val plugin: TencentSplashAdPlugin,
    @JvmField val listener: SplashEventListener,
    @JvmField val activity: Activity,
    @JvmField val container: ViewGroup,
    @JvmField val ad: SplashAD,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        ad.showFullScreenAd(container)
    }
}
