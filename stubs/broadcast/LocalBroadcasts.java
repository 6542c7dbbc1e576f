// Stands in for LocalBroadcastManager (renamed broadcast): in-process receivers by filter.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LocalBroadcasts {
    private static LocalBroadcasts instance;

    private final Context context;
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();

    private LocalBroadcasts(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcasts getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcasts(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void register(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public synchronized void unregister(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    /**
     * Receivers run at once on the caller's thread, matched by action alone; LocalBroadcastManager
     * posts them to the main thread and matches data and categories.
     */
    public boolean send(Intent intent) {
        Map<BroadcastReceiver, IntentFilter> copy;
        synchronized (this) {
            copy = new LinkedHashMap<>(receivers);
        }
        boolean delivered = false;
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : copy.entrySet()) {
            if (entry.getValue().hasAction(intent.getAction())) {
                entry.getKey().onReceive(context, intent);
                delivered = true;
            }
        }
        return delivered;
    }
}
