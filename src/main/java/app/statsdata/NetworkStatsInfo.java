/*
 * A plain mutable holder filled by NetworkStatsBuilder.build; builder() hands out a new builder
 * with every field unset.
 */
package app.statsdata;

/** The client's stats switches and intervals (seconds). */
public final class NetworkStatsInfo {
    public String reportKey;
    public boolean keyEnabled;
    public boolean wifiEnabled;
    public boolean mobileEnabled;
    public long eventInterval;
    public long perfInterval;
    /** Largest size of a stats file, in bytes. */
    public long maxSize = 1048576L;

    public static NetworkStatsBuilder builder() {
        return new NetworkStatsBuilder();
    }
}
