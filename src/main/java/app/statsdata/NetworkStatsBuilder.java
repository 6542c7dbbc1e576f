/*
 * Collects optional raw settings and turns them into a NetworkStatsInfo. build only reads the
 * fields, so one builder can produce several equal configs.
 */
package app.statsdata;

import android.content.Context;

/** Builds a NetworkStatsInfo; switches are -1 unset, 0 off, 1 on; intervals under 1 take the default. */
public final class NetworkStatsBuilder {
    public static final long DEFAULT_INTERVAL = 86400L;

    public String reportKey;
    public int keyEnabled = -1;
    public int wifiEnabled = -1;
    public int mobileEnabled = -1;
    public long eventInterval = -1;
    public long perfInterval = -1;
    public long maxSize = -1;

    public NetworkStatsInfo build(Context context) {
        NetworkStatsInfo info = new NetworkStatsInfo();
        info.reportKey = reportKey;
        // Only 0 turns a switch off; unset (-1) and any other value mean on, e.g. wifiEnabled 2
        // gives true.
        info.keyEnabled = keyEnabled != 0;
        info.wifiEnabled = wifiEnabled != 0;
        info.mobileEnabled = mobileEnabled != 0;
        // Zero and negatives fall back to 86400, so an unset interval becomes one day in seconds.
        info.eventInterval = eventInterval > 0 ? eventInterval : DEFAULT_INTERVAL;
        info.perfInterval = perfInterval > 0 ? perfInterval : DEFAULT_INTERVAL;
        // When maxSize is unset, the info keeps its own field default rather than a builder
        // constant.
        if (maxSize > 0) {
            info.maxSize = maxSize;
        }
        return info;
    }
}
