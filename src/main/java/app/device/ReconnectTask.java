/*
 * Runnable that records a reconnection on a ChannelTask. It sets the connect state to 1 and calls
 * the reconnection handler with the stored context, timestamp and state. It then updates the stats
 * with that same timestamp rather than the current time.
 */
package app.device;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

public final class ReconnectTask implements Runnable {
    public final ChannelTask monitor;
    public final Context context;
    public final int state;
    public final long timestamp;

    public ReconnectTask(ChannelTask monitor, Context context, long timestamp, int state) {
        this.monitor = monitor;
        this.context = context;
        this.timestamp = timestamp;
        this.state = state;
    }

    @Override
    public final void run() {
    	long j = this.timestamp;
        Context context = this.context;
        ChannelTask networkMonitor = this.monitor;
        try {
            ((AtomicInteger) networkMonitor.connectState).set(1);
            // A Throwable from these steps is logged and swallowed, so the later steps are skipped
            // after a failure.
            ChannelTask.handleReconnection(networkMonitor, context, j, this.state);
            ChannelTask.updateStats(networkMonitor, context, j);
        } catch (Throwable e) {
            Logger.warn("ConnectStatMonitor", "on reconnection exception: " + e.getMessage());
        }
    }
}
