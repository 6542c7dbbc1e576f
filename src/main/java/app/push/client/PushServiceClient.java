/*
 * Keeps one client per process and reaches the push service in two ways, both through
 * createServiceIntent, which prefers the system service over the app's own. Messages pass through
 * sendMessage: with no Messenger they are queued and bind() is started, and the connection object
 * is handed this client. Requests pass through sendRequest, which holds the latest one while
 * settingState is 0 or tracking is disabled; the settings observer registered in the constructor
 * is also handed this client. bind, sendMessage and getInstance lock on the instance or class,
 * sendRequest does not.
 */
package app.push.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import app.device.MiuiRom;
import app.device.TrackingConfig;
import com.xiaomi.push.service.XMPushService;
import log.Logger;
import settings.DeviceSettings;

/**
 * The app's link to the push service: messages go through a bound Messenger (queued until the
 * service is bound), requests as service intents (held until the device settings are ready).
 */
public final class PushServiceClient {
    private static PushServiceClient instance;

    public final Context context;
    public final MessengerConnection connection;
    public Messenger messenger;
    public boolean binding;
    /**
     * Messages waiting, in arrival order, while messenger is null.
     */
    public final List<Message> pendingMessages = new ArrayList<>();
    /**
     * Read from DeviceSettings at construction; while it is 0 sendRequest holds requests instead
     * of sending them.
     */
    public int settingState;
    /**
     * Only one request is held: holding a new one replaces the previous.
     */
    public Object pendingRequest;
    /**
     * Elapsed realtime of the last request passed to sendIntent; held requests do not change it.
     */
    public long lastRequestTime;

    private PushServiceClient(Context context) {
        this.context = context;
        this.connection = new MessengerConnection(this);
        settingState = DeviceSettings.getInstance(context).getState();
        if (settingState == 0) {
            // Requests wait until the settings are ready: the observer sends the held one then.
            context.getContentResolver().registerContentObserver(DeviceSettings.URI, false,
                    new SettingsChangeObserver(this, new Handler(Looper.getMainLooper()), 0));
        }
    }

    public static synchronized PushServiceClient getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            // The application context outlives any activity, so the singleton holds that when it
            // exists.
            instance = new PushServiceClient(app != null ? app : context);
        }
        return instance;
    }

    /** Whether the system push service (xmsf) is installed and new enough to take the requests. */
    public boolean isMiuiPushEnabled() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.xiaomi.xmsf", 4);
            return info != null && info.versionCode >= 105;
        } catch (Exception e) {
            return false;
        }
    }

    /** The intent that reaches the push service: the system one, else the app's own. */
    public Intent createServiceIntent() {
        Intent intent = new Intent();
        // The system service is told the calling package through an extra; the app's own service
        // is named by this context and class and gets no extra.
        if (isMiuiPushEnabled()) {
            intent.setComponent(new ComponentName("com.xiaomi.xmsf", "com.xiaomi.push.service.XMPushService"));
            intent.putExtra("mipush_app_package", context.getPackageName());
        } else {
            intent.setComponent(new ComponentName(context, XMPushService.class));
        }
        return intent;
    }

    /** Whether a push service answers createServiceIntent() on this device. */
    public boolean hasService() {
        // resolveService returns null when no service matches the intent, which makes bind refuse
        // to start.
        ResolveInfo info = context.getPackageManager().resolveService(createServiceIntent(), 0);
        return info != null;
    }

    /** Binds to the push service when the device has one; messages queue until it is bound. */
    public synchronized boolean bind() {
        // Refuses while bound, while a bind is under way or when nothing resolves, so repeated
        // calls start at most one bind.
        if (messenger != null || binding || !hasService()) {
            return false;
        }
        // Stays true after this call returns, so later bind and sendMessage calls do not start
        // another bind.
        binding = true;
        try {
            return context.bindService(createServiceIntent(), connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            // Cleared when bindService throws so a later call may try again.
            binding = false;
            Logger.logException(e);
            return false;
        }
    }

    /** Sends a message now when bound, else queues it and binds. */
    public synchronized void sendMessage(Message message) {
        if (messenger == null) {
            pendingMessages.add(message);
            // A bind is started only when none is under way; the message stays queued either way.
            if (!binding) {
                bind();
            }
            return;
        }
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            Logger.logException(e);
        }
    }

    /** Sends a request intent, or holds it while the settings are not ready or tracking is off. */
    public void sendRequest(Object request) {
        // Holding overwrites any earlier held request; e.g. two requests while settingState is 0
        // leave only the second in pendingRequest.
        if (settingState == 0 || !TrackingConfig.isEnabled()) {
            pendingRequest = request;
            return;
        }
        lastRequestTime = SystemClock.elapsedRealtime();
        // A request that gets this far must be an Intent.
        sendIntent((Intent) request);
    }

    public void sendIntent(Intent intent) {
        try {
            // Fills the shared MiuiRom.appContext only when it is still null, keeping any earlier
            // value.
            if (MiuiRom.appContext == null) {
                MiuiRom.appContext = context;
            }
            // startService failures, such as a start the platform refuses from the background, are
            // logged and the intent is dropped.
            context.startService(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
