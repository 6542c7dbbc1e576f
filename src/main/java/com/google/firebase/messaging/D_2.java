/*
 * Starts a service with a wakeful-intent extra. Only when the start resolves to a service does it
 * hold a partial wake lock, so the device stays awake while the service begins its work.
 */
package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

// Wakeful service start: holds a short wake lock while the service starts.
public final class D_2 {
    public static final String EXTRA_WAKE_LOCK = "com.google.firebase.iid.WakeLockHolder.wakefulintent";

    public static ComponentName c(Context context, Intent intent) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager no lock is made, and the service still starts.
        PowerManager.WakeLock wakeLock = powerManager == null ? null
                : powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:com.google.firebase.iid.WakeLockHolder");
        intent.putExtra(EXTRA_WAKE_LOCK, true);
        ComponentName component = context.startService(intent);
        if (component != null && wakeLock != null) {
            // The timed acquire lets the system release the lock after 60 seconds.
            wakeLock.acquire(60_000L);
        }
        return component;
    }
}
