/*
 * Bridges the activity screen-capture callback to a ScreenshotCheck, running the check each time
 * the platform reports a capture.
 */
package app.capture;

import android.app.Activity;

public final class ScreenCaptureAdapter implements Activity.ScreenCaptureCallback {
    public final ScreenshotCheck check;

    public ScreenCaptureAdapter(ScreenshotCheck screenshotCheck) {
        this.check = screenshotCheck;
    }

    @Override
    public final void onScreenCaptured() {
        this.check.invoke();
    }
}
