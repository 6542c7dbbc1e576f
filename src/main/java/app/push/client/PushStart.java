/*
 * Runs the push client's start-up in a fixed order. It first sets MiuiRom.appContext and refreshes
 * TrackingConfig, then binds the service client, hands the tiny-data client the context and
 * whether the system service is usable, and flushes that client's pending list under a fixed key.
 * Next it registers four receivers, one per PushBroadcastReceiver type, and finally stores network
 * stats info and adds three listeners to the config object.
 */
package app.push.client;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.device.ConnectStatsController;
import app.device.HeartbeatConfigTask;
import app.device.KeyGenerator;
import app.device.MiuiRom;
import app.device.TrackingConfig;
import app.statsconfig.ConfigProvider;
import com.xiaomi.push.service.Y;

/**
 * What the push client needs started with the app: its context, the service binding (the held
 * request observer comes with it), the tiny-data client, the receivers registered in code and the config listeners.
 */
public final class PushStart {
    /** Push messages the push service broadcasts to the app (type 0 forwards them). */
    public static final String[] MESSAGE_ACTIONS = {
            "com.xiaomi.mipush.RECEIVE_MESSAGE", "com.xiaomi.mipush.MESSAGE_ARRIVED", "com.xiaomi.mipush.ERROR"};
    /** The user-experience (upload) switch changed (type 1 rereads it). */
    public static final String ACTION_TRACKING_CHANGED = "com.xiaomi.push.UPLOAD_SWITCH_CHANGED";
    /** An open id (oaid/vaid/aaid/udid) changed (type 2 marks the cached one stale). */
    public static final String ACTION_OPEN_ID_CHANGED = "com.xiaomi.push.OPEN_ID_CHANGED";

    public static void start(Context context) {
        // Set unconditionally here, whereas PushServiceClient.sendIntent only fills it while it is
        // null.
        MiuiRom.appContext = context;
        TrackingConfig.refresh();
        PushServiceClient.getInstance(context).bind();
        PushClientManager tinyData = PushClientManager.getInstance();
        tinyData.primary = context;
        // A boolean taken once at start; this code does not recompute it later.
        tinyData.secondary = PushServiceClient.getInstance(context).isMiuiPushEnabled();
        tinyData.processPendingList("com.xiaomi.xmpushsdk.tinydataPending.init");

        IntentFilter messages = new IntentFilter();
        for (String action : MESSAGE_ACTIONS) {
            messages.addAction(action);
        }
        // The three push actions share one type 0 receiver, so a single instance handles all of
        // them.
        register(context, new PushBroadcastReceiver(0), messages, true);
        register(context, new PushBroadcastReceiver(1), new IntentFilter(ACTION_TRACKING_CHANGED), true);
        register(context, new PushBroadcastReceiver(2), new IntentFilter(ACTION_OPEN_ID_CHANGED), true);
        IntentFilter power = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        power.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Power events are system broadcasts, so this receiver alone is registered as not
        // exported; the other three accept broadcasts from other apps.
        register(context, new PushBroadcastReceiver(3), power, false);

        ConfigProvider.getInstance(context).info = KeyGenerator.getNetworkStatsInfo(context);
        Y config = Y.c(context);
        config.addListener(new ConnectStatsTask(context));
        config.addListener(new ConnectStatsTask(new ConnectStatsController(context)));
        config.addListener(new HeartbeatConfigTask(146));
    }

    private static void register(Context context, PushBroadcastReceiver receiver, IntentFilter filter, boolean exported) {
        // The flag overload exists from API 33; older versions use the two-argument call, where
        // the exported argument has no effect.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
