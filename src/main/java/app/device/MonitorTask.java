/*
 * Runnable that updates a ChannelTask's stats, with the steps chosen by mode. Mode 0 updates them
 * with the current time after a network-validated event. Any other mode first runs the monitor's
 * alarm handling and then updates the stats.
 */
package app.device;

import android.content.Context;

import logging.Logger;

public final class MonitorTask implements Runnable {
    public final int mode;
    public final ChannelTask monitor;
    public final Context context;

    public MonitorTask(ChannelTask monitor, Context context, int mode) {
        this.mode = mode;
        this.monitor = monitor;
        this.context = context;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    ChannelTask.updateStats(this.monitor, this.context, System.currentTimeMillis());
                } catch (Throwable e) {
                    Logger.warn("ConnectStatMonitor", "on network validated exception: " + e.getMessage());
                }
                return;
            default:
                Context context = this.context;
                ChannelTask networkListener = this.monitor;
                try {
                	// Alarm handling runs before the stats update so that the stats reflect it. A
                	// Throwable from either step is logged and swallowed.
                	networkListener.handleAlarm(context);
                	ChannelTask.updateStats(networkListener, context, System.currentTimeMillis());
                } catch (Throwable e) {
                    Logger.warn("ConnectStatMonitor", "on alarm triggered exception: " + e.getMessage());
                }
                return;
        }
    }
}
