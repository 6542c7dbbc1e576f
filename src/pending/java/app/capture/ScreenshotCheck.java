package app.capture;

import android.util.Log;

import base.Unit;

import functions.Action;

/**
 * Reports one screenshot to the channel. Each check carries the session it was created for, so a
 * check outliving its session does nothing.
 */
public final class ScreenshotCheck implements Action {
    public final int session;
    public final ScreenshotMonitor monitor;

    public ScreenshotCheck(int i, ScreenshotMonitor screenshotMonitor) {
        this.session = i;
        this.monitor = screenshotMonitor;
    }

    @Override // functions.Action
    public final Object invoke() {
        ScreenshotMonitor monitor = this.monitor;
        // only report for the session that scheduled this check
        if (this.session == monitor.currentSession && monitor.active && monitor.armed) {
            Log.d("XtScreenshotObserver", "screenshot_detected");
            monitor.channel.send("onScreenshot", null, new ScreenshotDeliveryLogger());
        }
        return Unit.INSTANCE;
    }
}
