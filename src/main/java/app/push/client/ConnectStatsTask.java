/*
 * Runs one of two jobs, chosen by which constructor built the task. In mode 0 it holds a Context:
 * it reads fresh network stats settings and compares them with the info cached in the config
 * provider. If they differ, it rebuilds and stores the info, then handles the Wi-Fi and event pair
 * and the mobile and perf pair. For each pair it either reports a code when the flag is off or
 * restarts the job when the interval moved. In mode 1 it holds a controller: it flips the
 * controller's enabled flag to match the current setting, then starts or tears down counters,
 * timer, receiver and alarm.
 */
package app.push.client;

import app.device.KeyGenerator;
import app.device.MonitorHolder;
import app.device.ConnectStatsController;
import app.device.CollectionUtil;
import app.device.ChannelResolver;
import app.device.BroadcastHelper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.push.service.X_2;

import java.util.concurrent.atomic.AtomicBoolean;

import app.statsdata.NetworkStatsInfo;
import app.statsdata.NetworkStatsBuilder;
import app.statsconfig.ConfigProvider;
import app.logging.Logger;
import app.receiver.StatsReceiver;
import app.device.ChannelTask;

public final class ConnectStatsTask extends X_2 {

    /**
     * Only 0 and 1 are ever set; any value other than 0 falls into the default branch of a().
     */
    public final int mode;
    /**
     * Holds a Context in mode 0 and a ConnectStatsController in mode 1, and a() casts it to match,
     * so mode and target must stay paired.
     */
    public final Object target;

    public ConnectStatsTask(Context context) {
        super(100);
        mode = 0;
        target = context;
    }

    public ConnectStatsTask(ConnectStatsController connectStatsController) {
        super(185);
        mode = 1;
        target = connectStatsController;
    }

    @Override
    public final void a() {
        switch (mode) {
            case 0: {
                Context x = (Context) target;
                NetworkStatsInfo newInfo = KeyGenerator.getNetworkStatsInfo(x);
                ConfigProvider provider = ConfigProvider.getInstance(x);
                boolean isWifi = newInfo.wifiEnabled;
                boolean isMobile = newInfo.mobileEnabled;
                long eventInterval = newInfo.eventInterval;
                long perfInterval = newInfo.perfInterval;

                // Later calls in this branch use the provider's own context, not the task's.
                Context context = provider.context;
                // With no cached info yet, the fresh settings are dropped and nothing is stored or
                // reset.
                if (provider.info != null) {
                    NetworkStatsInfo info = provider.info;
                    long oldPerfInterval = info.perfInterval;
                    long oldEventInterval = info.eventInterval;
                    boolean changed = false;

                    // A difference in any one of the four values triggers a rebuild; for example,
                    // same flags but an event interval of 60 against an old 120 sets changed.
                    if (isWifi != info.wifiEnabled || isMobile != info.mobileEnabled || eventInterval != oldEventInterval || perfInterval != oldPerfInterval) {
                        changed = true;
                    }

                    if (changed) {
                        NetworkStatsBuilder newInfo2 = NetworkStatsInfo.builder();
                        newInfo2.reportKey = ChannelResolver.getOrCreateReportKey(context);
                        // The key-enabled flag is carried over from the cached info rather than
                        // taken from the fresh settings.
                        newInfo2.keyEnabled = provider.info.keyEnabled ? 1 : 0;
                        newInfo2.wifiEnabled = isWifi ? 1 : 0;
                        newInfo2.eventInterval = eventInterval;
                        newInfo2.mobileEnabled = isMobile ? 1 : 0;
                        newInfo2.perfInterval = perfInterval;
                        NetworkStatsInfo info2 = newInfo2.build(context);

                        // The intervals are re-read from the built info, so the comparisons below
                        // use the values build() produced, not the requested ones.
                        perfInterval = info2.perfInterval;
                        eventInterval = info2.eventInterval;

                        // Stored before the checks below, which read the flags through
                        // provider.info.
                        provider.info = info2;

                        // A disabled channel only reports a code, and an enabled one resets its
                        // job only if its interval changed; enabled with the same interval does
                        // nothing.
                        if (!provider.info.wifiEnabled) {
                            ChannelTask.getInstance(context).report("100886");
                        } else if (oldEventInterval != eventInterval) {
                            Logger.d(context.getPackageName() + "reset event job " + eventInterval);
                            provider.resetEventJob();
                        }

                        if (!provider.info.mobileEnabled) {
                            ChannelTask.getInstance(context).report("100887");
                        } else if (oldPerfInterval != perfInterval) {
                            Logger.d(context.getPackageName() + " reset perf job " + perfInterval);
                            provider.resetPerfJob();
                        }
                    }
                }
                return;
            }

            default: {
                ConnectStatsController controller = (ConnectStatsController) target;
                StatsReceiver statsReceiver = (StatsReceiver) controller.receiver;
                try {
                    boolean enabled = ConnectStatsController.isEnabled(controller.context);
                    // The swap succeeds only when the stored flag differs from the current
                    // setting; for example, stored false and enabled true sets it and starts,
                    // while stored true and enabled true does nothing, so repeat runs have no
                    // effect.
                    if (((AtomicBoolean) controller.enabled).compareAndSet(!enabled, enabled)) {
                        if (enabled) {
                            // Counters are set up before the timer starts and the receiver is
                            // registered, so the first trigger finds them ready.
                            controller.initCounters();
                            ((AtomicBoolean) MonitorHolder.monitor.monitoring).set(true);
                            controller.startTimer(null);
                            BroadcastHelper.registerReceiver(controller.context, statsReceiver, new IntentFilter("com.xiaomi.push.PING_TIMER_TASK_trigger_cnt_stat"));
                            controller.schedule(controller.context);
                        } else {
                            ConnectStatsController.release(controller);
                            controller.stopTimer(null);
                            controller.context.unregisterReceiver(statsReceiver);
                            Context context = controller.context;
                            if (context == null) {
                                return;
                            }
                            PendingIntent h = (PendingIntent) controller.pendingIntent;
                            if (h != null) {
                                // A failed cancel is logged on its own, so it does not fall into
                                // the outer catch with its different message.
                                try {
                                    CollectionUtil.cancel(context, h);
                                } catch (Throwable th) {
                                    Logger.w("ConnectStatsHelper", "Failed to stop connect stat timer task: " + th.getMessage());
                                }
                            }
                        }
                    }
                } catch (Throwable th2) {
                    // Any failure after the swap leaves the flag at its new value, so a later run
                    // with the same setting will not retry these steps.
                    Logger.w("ConnectStatsHelper", "Failed to update connect stat switch: " + th2.getMessage());
                }
                return;
            }
        }
    }
}
