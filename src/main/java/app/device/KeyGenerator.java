/*
 * Builds NetworkStatsInfo from four config values and derives an install key from the package
 * name. Neither method keeps any state.
 */
package app.device;

import android.content.Context;

import app.statsdata.NetworkStatsInfo;
import app.statsdata.NetworkStatsBuilder;
import com.xiaomi.push.service.Y;

/** Reads the stats switches and intervals from the push online config (ids 1 to 4). */
public abstract class KeyGenerator {
    public static NetworkStatsInfo getNetworkStatsInfo(Context context) {
        Y config = Y.c(context);
        NetworkStatsBuilder builder = NetworkStatsInfo.builder();
        // A true value becomes 1 and false becomes 0 in the builder.
        builder.wifiEnabled = config.n(1, true) ? 1 : 0;
        builder.mobileEnabled = config.n(2, true) ? 1 : 0;
        // DEFAULT_INTERVAL is cast to int to serve as the default.
        builder.eventInterval = config.a(3, (int) NetworkStatsBuilder.DEFAULT_INTERVAL);
        builder.perfInterval = config.a(4, (int) NetworkStatsBuilder.DEFAULT_INTERVAL);
        return builder.build(context);
    }

    /** A positive key for this install's disconnect records: the hash of the package name. */
    public static int generate(Context context) {
        // Clearing the sign bit keeps the key between 0 and Integer.MAX_VALUE, so a hash of -1
        // gives 2147483647. The same package always gives the same key.
        return context.getPackageName().hashCode() & 0x7fffffff;
    }
}
