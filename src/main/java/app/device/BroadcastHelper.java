package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/** Registers a receiver for the app's own broadcasts (not exported on API 33+). */
public abstract class BroadcastHelper {
    /**
     * The three-argument form with the not-exported flag is used only on API 33 and later, where
     * that flag exists. Older releases get the two-argument call.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
