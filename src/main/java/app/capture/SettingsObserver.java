/*
 * ContentObserver with two behaviours picked by the constructor through kind. Kind 0, built with a
 * ScreenshotMonitor, reacts to a change by posting a HideRunnable onto the monitor's handler 250
 * ms later. Kind 1 forwards changes to a static notifyChanged call with code, or logs an error
 * when target is null.
 */
package app.capture;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import app.dispatch.HideRunnable;

import identifier.NubiaHelper;

public final class SettingsObserver extends ContentObserver {

    public final int kind;
    public Object target;
    public int code;

    public SettingsObserver(ScreenshotMonitor screenshotMonitor, int i, Handler handler) {
        super(handler);
        this.kind = 0;
        this.target = screenshotMonitor;
        this.code = i;
    }

    public SettingsObserver(Handler handler) {
        super(handler);
        this.kind = 1;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z, Uri uri) {
        switch (this.kind) {
            case 0:
                ScreenshotMonitor screenshotMonitor = (ScreenshotMonitor) this.target;
                // The Uri overload is the one the platform calls, so kind 0 acts here; its
                // onChange(boolean) just falls back to the base class.
                screenshotMonitor.handler.postDelayed(new HideRunnable(this.code, (ScreenshotMonitor) this.target, 2), 250);
                return;
            default:
                // The base Uri overload calls onChange(boolean), which is how kind 1 reaches its
                // branch below.
                super.onChange(z, uri);
                return;
        }
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        switch (this.kind) {
            case 1:
                if (((NubiaHelper) this.target) != null) {
                    NubiaHelper.notifyChanged(this.code);
                    return;
                } else {
                    Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
                    return;
                }
            default:
                super.onChange(z);
                return;
        }
    }
}
