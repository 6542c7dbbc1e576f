/*
 * Lazily creates one process-wide holder around the application context. The first getConfig call
 * builds the stats config from a builder with nothing set. The two counters record how often each
 * upload job was reset.
 */
package app.statsconfig;

import android.content.Context;

import app.statsdata.NetworkStatsInfo;

/** The client's current stats config and its two upload jobs (counted resets). */
public final class ConfigProvider {
    private static ConfigProvider instance;

    public final Context context;
    public NetworkStatsInfo info;
    public int eventJobResets;
    public int perfJobResets;

    private ConfigProvider(Context context) {
        this.context = context;
    }

    public static synchronized ConfigProvider getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context stops the singleton from holding an activity; the
            // given context is used only when getApplicationContext returns null.
            Context app = context.getApplicationContext();
            instance = new ConfigProvider(app != null ? app : context);
        }
        return instance;
    }

    public NetworkStatsInfo getConfig() {
        if (info == null) {
            // A fresh builder has every field unset, so this config has all three switches on,
            // both intervals at 86400 and the default maxSize.
            info = NetworkStatsInfo.builder().build(context);
        }
        return info;
    }

    /**
     * Synchronized on the instance so concurrent increments of either counter are not lost.
     */
    public synchronized void resetEventJob() {
        eventJobResets++;
    }

    public synchronized void resetPerfJob() {
        perfJobResets++;
    }
}
