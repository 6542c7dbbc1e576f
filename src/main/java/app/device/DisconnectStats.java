/*
 * Reads and writes the day's disconnect statistics in the "sp_disconnect_stats" preferences, and
 * reports the active network type. Every call opens the preferences by name, so all callers share
 * one file.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.push.service.XMPushService;

/** The push client's disconnect statistics ("sp_disconnect_stats"), kept in shared preferences. */
public final class DisconnectStats {
    /** The install key of the records; 0 until generated. */
    public static int cachedKey;

    private DisconnectStats() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("sp_disconnect_stats", 0);
    }

    /** A reconnection at the given time: counts it for the day and marks the connect time. */
    public static void onReconnection(XMPushService service, long time) {
        SharedPreferences preferences = getPreferences(service);
        int count = preferences.getInt("discnt_count_in_day", 0);
        // apply writes in the background and returns at once. A count of 4 becomes 5, and
        // last_cnt_time is set to time.
        preferences.edit().putInt("discnt_count_in_day", count + 1).putLong("last_cnt_time", time).apply();
    }

    /** A new day window began; its caller has already zeroed the day's disconnect count. */
    public static void onDayRollover(Context context) {
    }

    /** The active network's type (ConnectivityManager.TYPE_*), or -1 with no network. */
    public static int queryState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing connectivity service and a missing active network both give -1, so callers
        // need not check for null.
        return info == null ? -1 : info.getType();
    }
}
