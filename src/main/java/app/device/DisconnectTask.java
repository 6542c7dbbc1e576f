/*
 * Runnable that records a disconnection on a ChannelTask. It sets the connect state to 0, then
 * passes the stored context, timestamp, retry count, interval and state to ChannelTask's
 * disconnection handler. Last, it updates the stats with the same timestamp.
 */
package app.device;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

public final class DisconnectTask implements Runnable {
    public final ChannelTask monitor;
    public final Context context;
    public final int state;
    public final long timestamp;
    public final int retryCount;
    public final int interval;

    public DisconnectTask(ChannelTask monitor, Context context, long timestamp, int retryCount, int interval, int state) {
        this.monitor = monitor;
        this.context = context;
        this.timestamp = timestamp;
        this.retryCount = retryCount;
        this.interval = interval;
        this.state = state;
    }

    public final void run() {
        ChannelTask networkListener = this.monitor;
        try {
            ((AtomicInteger) networkListener.connectState).set(0);
            // Stats are updated only after handling, so they see the new state. A Throwable from
            // either step is logged and not rethrown.
            ChannelTask.handleDisconnection(this.monitor, this.context, this.timestamp, this.retryCount, this.interval, this.state);
            ChannelTask.updateStats(networkListener, this.context, this.timestamp);
        } catch (Throwable e) {
            Logger.warn("ConnectStatMonitor", "on disconnection exception: " + e.getMessage());
        }
    }
}
