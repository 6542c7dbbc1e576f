/*
 * Holds the connect-stats state for one context: an enable flag, a counter, a timer-running flag
 * and the pending intent of the last scheduled alarm. schedule arms one alarm 15 minutes ahead,
 * and release clears the counter and turns off monitoring on the shared monitor.
 */
package app.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.receiver.StatsReceiver;
import com.xiaomi.push.service.Y;

/** The connect-stats switch: its receiver, counters and the repeating ping-count timer. */
public final class ConnectStatsController {
    /**
     * 15 × 60 × 1000 gives 900,000 ms.
     */
    public static final long INTERVAL = 15 * 60 * 1000L;

    public final Context context;
    public final Object receiver = new StatsReceiver();
    public final Object enabled = new AtomicBoolean(false);
    public Object pendingIntent;
    public final AtomicInteger counter = new AtomicInteger();
    public volatile boolean timerRunning;

    public ConnectStatsController(Context context) {
        this.context = context;
    }

    /** Whether the online config (id 5) turns connect stats on. */
    public static boolean isEnabled(Context context) {
        return Y.c(context).n(5, false);
    }

    public static void release(ConnectStatsController controller) {
        controller.counter.set(0);
        ((AtomicBoolean) MonitorHolder.monitor.monitoring).set(false);
    }

    public void initCounters() {
        counter.set(0);
    }

    public void startTimer(Object unused) {
        // Only flips the flag; no timer is started or stopped here.
        timerRunning = true;
    }

    public void stopTimer(Object unused) {
        timerRunning = false;
    }

    public void schedule(Context context) {
        // The package is set so that only this app receives the broadcast.
        Intent intent = new Intent("com.xiaomi.push.PING_TIMER_TASK_trigger_cnt_stat").setPackage(context.getPackageName());
        // The flag value passed depends on whether the device runs API level 30 or later.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT >= 30 ? 201326592 : 134217728);
        pendingIntent = pi;
        // Each call sets one alarm of type 2 at the current elapsed-realtime clock plus INTERVAL,
        // and keeps the intent in pendingIntent.
        CollectionUtil.setAlarm(context, 2, SystemClock.elapsedRealtime() + INTERVAL, pi);
    }
}
