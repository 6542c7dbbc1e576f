/*
 * Creates the single HwKaManager and, in the static initializer, starts it either at once or
 * later. If elapsedRealtime has reached HwKaManager.initDelay, init runs immediately. Otherwise an
 * ActionReceiver is registered for a timer broadcast, and an alarm is set to send that broadcast
 * after initDelay, so init is deferred.
 */
package app.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import logging.Logger;
import receivers.ActionReceiver;

public abstract class HwKaHolder {
    public static final HwKaManager manager = new HwKaManager();

    static {
        HwKaManager hwKaProcessMgr = manager;
        ActionReceiver receiver = new ActionReceiver(hwKaProcessMgr, 7);
        hwKaProcessMgr.delayInitReceiver = receiver;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime >= HwKaManager.initDelay.longValue()) {
            Logger.info("Device elapsed time " + elapsedRealtime + "HwKaManager now init");
            hwKaProcessMgr.init();
        } else {
            Logger.debug("HwKaMgr", "Device elapsed time " + elapsedRealtime + "HwKaManager delay init");
            Context context = MiuiRom.appContext;
            // Without an app context, neither the receiver nor the alarm is set, so init is not
            // scheduled here.
            if (context == null) {
                Logger.warn("HwKaMgr", "HwKaManager register delay init alarm failed. context is null");
            } else {
                // The PendingIntent flag value depends on whether the SDK level is 30 or newer.
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, new Intent("com.xiaomi.push.PING_TIMERdelay_init_hwka_timer").setPackage("com.xiaomi.xmsf"), Build.VERSION.SDK_INT >= 30 ? 201326592 : 134217728);
                if (broadcast == null) {
                    Logger.warn("HwKaMgr", "HwKaManager register delay init alarm failed. pendingIntent is null");
                } else {
                    try {
                        // Any failure to unregister, such as the receiver not being registered
                        // yet, is ignored.
                        context.unregisterReceiver(receiver);
                    } catch (Throwable unused) {
                    }
                    BroadcastHelper.registerReceiver(context, receiver, new IntentFilter("com.xiaomi.push.PING_TIMERdelay_init_hwka_timer"));
                    CollectionUtil.setAlarm(context, 2, HwKaManager.initDelay, broadcast);
                }
            }
        }
    }
}
