/*
 * Caches a tracking status in a volatile field, which refresh sets from a secure system setting.
 * isEnabled is true for every status except 2.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's user-experience (tracking) switch: status 0 allowed, 1 allowed after consent, 2
 * denied. refresh() rereads it from the system settings.
 */
public abstract class TrackingConfig {
    private static volatile int status = 0;

    public static int getStatus() {
        return status;
    }

    public static boolean isEnabled() {
        return status != 2;
    }

    public static void refresh() {
        Context context = MiuiRom.appContext;
        // Before the app context is set, refresh changes nothing and the last status stays.
        if (context == null) {
            return;
        }
        try {
            // A nonzero setting maps to 2, and zero or an absent setting maps to 0, so refresh
            // never sets status 1; a setting of 1 gives status 2.
            status = Settings.Secure.getInt(context.getContentResolver(), "upload_log_pref", 0) == 0 ? 0 : 2;
        } catch (Throwable t) {
            // A failed read resets the status to 0, which isEnabled treats as allowed.
            status = 0;
        }
    }
}
