// Stands in for Alipay's event tracker (renamed tracking): writes to Logcat.
package tracking;

import android.app.Activity;
import android.util.Log;

import pay.PayLauncher;

public final class EventTracker {
    public static void logEvent(PayLauncher.BizContext context, String category, String name, String detail) {
        Log.i("EventTracker", category + "/" + name + ": " + detail);
    }

    public static void logException(PayLauncher.BizContext context, String category, String name, Throwable error) {
        Log.w("EventTracker", category + "/" + name, error);
    }

    public static void logActivity(PayLauncher.BizContext context, Activity activity, String name) {
        Log.i("EventTracker", name + ": " + activity);
    }
}
