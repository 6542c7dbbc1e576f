// Stands in for ExoPlayer's NetworkTypeObserver (renamed util.NetworkTypeObserver): the current network
// type (0 unknown, 1 offline, 2 wifi, 6 cellular, 7 ethernet, 8 other), read from ConnectivityManager.
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkTypeObserver {
    private static NetworkTypeObserver instance;

    private final Context context;

    private NetworkTypeObserver(Context context) {
        this.context = context;
    }

    public static synchronized NetworkTypeObserver getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new NetworkTypeObserver(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Read on each call; ExoPlayer caches it from a connectivity broadcast and reports mobile
     * networks by generation, 6 only when unknown.
     */
    public int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            case ConnectivityManager.TYPE_MOBILE:
                return 6;
            default:
                return 8;
        }
    }
}
