/*
 * Passes every broadcast it receives to the shared monitor's handleAlarm with the receiving
 * context; the intent's action and extras are not read.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.ChannelTask;
import app.device.MonitorHolder;

/** Counts the ping-timer broadcasts while connect stats are on. */
public final class StatsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MonitorHolder.monitor.handleAlarm(context);
    }
}
