/*
 * Screenshot report tied to a monitor session number; when invoked it sends an onScreenshot call
 * over the monitor's channel, with a ScreenshotDeliveryLogger receiving the reply.
 */
package app.capture;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenshotCheck implements Function0<Unit> {
    public final int session;
    public final ScreenshotMonitor monitor;

    public ScreenshotCheck(int i, ScreenshotMonitor screenshotMonitor) {
        this.session = i;
        this.monitor = screenshotMonitor;
    }

    @Override // functions.Action
    public final Unit invoke() {
        // A check created for generation 3 does nothing once the monitor has moved to generation
        // 4, or while it is inactive or disabled.
        ScreenshotMonitor monitor = this.monitor;
        // only report for the session that scheduled this check
        if (this.session == monitor.generation && monitor.active && monitor.enabled) {
            Log.d("XtScreenshotObserver", "screenshot_detected");
            monitor.channel.invokeMethod("onScreenshot", null, new ScreenshotDeliveryLogger());
        }
        return Unit.INSTANCE;
    }
}
