/*
 * PendingTask in a TaskGroup. When executed, it stores the current wall-clock time in milliseconds
 * under the given key in the monitor's shared preferences, committing synchronously.
 */
package app.device;

import android.content.SharedPreferences;

public final class PrefTimeSaver extends PendingTask {
    public final String key;
    public final ChannelTask monitor;

    public PrefTimeSaver(ChannelTask monitor, TaskGroup networkBucket, String str) {
        super(networkBucket);
        this.monitor = monitor;
        this.key = str;
    }

    @Override
    public final void execute() {
        ((SharedPreferences) this.monitor.prefs).edit().putLong(this.key, System.currentTimeMillis()).commit();
    }
}
