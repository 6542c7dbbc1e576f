/*
 * Runnable with three jobs chosen by kind, reusing the same untyped fields for each. Kind 0
 * formats a log line and keeps it in a sampled preference slot that holds one randomly chosen
 * entry out of all seen, after lazily resolving whether this is the main process and a version
 * number; if the persisted state is not initialized it only prints an error. Kind 1 forwards a
 * finished request's status, error, body and headers to the NetworkClient. Kind 2 checks whether a
 * notification is still among the active ones for a package and reports the outcome through U_2.n.
 */
package app.measurement;

import device.PushMetadata;
import device.PushNotification;
import process.ProcessInfo;
import storage.SampledPreference;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.push.service.XMPushService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LogTask implements Runnable {
    /**
     * 0 selects the log write, 1 the network callback, and any other value the notification check;
     * only the constructors set it.
     */
    public final int kind;
    /**
     * Holds the level index into the character table for kind 0, the status code for kind 1, and a
     * value passed on to U_2.n for kind 2.
     */
    public final int levelIndex;
    public final String tag;
    public final Object context;
    public final Object notification;
    public final Object extraData;
    public final Object data;

    /**
     * Log-write constructor: the three message arguments go into context, notification and
     * extraData, and the logger goes into data.
     */
    public LogTask(MeasurementLogger logger, int levelIndex, String tag, Object firstArg, Object secondArg, Object thirdArg) {
        this.kind = 0;
        this.levelIndex = levelIndex;
        this.tag = tag;
        this.context = firstArg;
        this.notification = secondArg;
        this.extraData = thirdArg;
        this.data = logger;
    }

    /**
     * Network-result constructor: the status goes into levelIndex, the error into notification,
     * the body into extraData and the headers into data.
     */
    public LogTask(String tag, NetworkClient networkClient, int statusCode, IOException error, byte[] body, Map headers) {
        this.kind = 1;
        com.google.android.gms.common.internal.I_2.g(networkClient);
        this.context = networkClient;
        this.levelIndex = statusCode;
        this.notification = error;
        this.extraData = body;
        this.tag = tag;
        this.data = headers;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MeasurementLogger logger = (MeasurementLogger) this.data;
                StatsState statsState = ((HintType) logger.measurement).persistedState;
                HintType.checkInitialized(statsState);
                if (statsState.initialized) {
                    // A processType of 0 means not yet resolved; it is computed once and then
                    // cached on the logger.
                    if (logger.processType == 0) {
                        Preconditions preconditions = ((HintType) logger.measurement).config;
                        // Double-checked locking: the outer read skips the lock once the flag is
                        // set, and the read inside the lock stops two threads from both resolving
                        // it.
                        if (preconditions.isMainProcess == null) {
                            synchronized (preconditions) {
                                if (preconditions.isMainProcess == null) {
                                    HintType hintType = (HintType) preconditions.measurement;
                                    ApplicationInfo applicationInfo = hintType.context.getApplicationInfo();
                                    String currentProcess = ProcessInfo.getProcessName();
                                    if (applicationInfo != null) {
                                        String appProcess = applicationInfo.processName;
                                        preconditions.isMainProcess = Boolean.valueOf(appProcess != null && appProcess.equals(currentProcess));
                                    }
                                    // Missing application info leaves the flag null, so it
                                    // defaults to true and a warning is logged.
                                    if (preconditions.isMainProcess == null) {
                                        preconditions.isMainProcess = Boolean.TRUE;
                                        MeasurementLogger hostLogger = hintType.logger;
                                        HintType.checkActive(hostLogger);
                                        hostLogger.warn.logMessage("My process not in the list of running processes");
                                    }
                                }
                            }
                        }
                        // 'C' marks the main process and 'c' any other process.
                        logger.processType = preconditions.isMainProcess.booleanValue() ? 'C' : 'c';
                    }
                    // A negative versionCode means not yet set, so config.prepare runs first and
                    // then the fixed value is cached.
                    if (logger.versionCode < 0) {
                        ((HintType) logger.measurement).config.prepare();
                        logger.versionCode = 130000L;
                    }
                    int level = this.levelIndex;
                    char processType = logger.processType;
                    long versionCode = logger.versionCode;
                    String format = this.tag;
                    // Index 2 gives 'V', 5 gives 'W' and 6 gives 'E', matching Android's log
                    // priority numbers; indexes 0 and 1 give digits and 8 gives '?'.
                    char levelChar = "01VDIWEA?".charAt(level);
                    Object firstArg = this.context;
                    Object secondArg = this.notification;
                    Object thirdArg = this.extraData;
                    String message = MeasurementLogger.formatMessage(true, format, firstArg, secondArg, thirdArg);
                    // For example, level 5, process 'C' and version 130000 give "2WC130000:"
                    // followed by the message, and the result is then cut to at most 1024
                    // characters.
                    String entry = "2" + String.valueOf(levelChar) + processType + versionCode + ":" + message;
                    if (entry.length() > 1024) {
                        entry = entry.substring(0, 1024);
                    }
                    SampledPreference errorMonitor = statsState.errorMonitor;
                    if (errorMonitor != null) {
                        Object valueKey = errorMonitor.valueKey;
                        StatsState monitorStore = (StatsState) errorMonitor.store;
                        monitorStore.ensureReady();
                        // A stored start of 0 is reset through resetStart before any counting.
                        if (((StatsState) errorMonitor.store).getPreferences().getLong((String) errorMonitor.startKey, 0L) == 0) {
                            errorMonitor.resetStart();
                        }
                        if (entry == null) {
                            entry = "";
                        }
                        long count = monitorStore.getPreferences().getLong((String) errorMonitor.countKey, 0L);
                        // When the stored count is 0 or less, the entry is always kept and the
                        // count is set to 1.
                        if (count <= 0) {
                            SharedPreferences.Editor edit = monitorStore.getPreferences().edit();
                            edit.putString((String) valueKey, entry);
                            edit.putLong((String) errorMonitor.countKey, 1L);
                            edit.apply();
                        } else {
                            RemoteBundler remoteBundler = ((HintType) monitorStore.measurement).remoteBundler;
                            HintType.checkInitialized(remoteBundler);
                            // Masking the sign bit gives a non-negative random long between 0 and
                            // Long.MAX_VALUE.
                            long randomValue = remoteBundler.getRandom().nextLong() & Long.MAX_VALUE;
                            long newCount = count + 1;
                            // Keep the new entry with probability 1 / newCount.
                            long threshold = Long.MAX_VALUE / newCount;
                            SharedPreferences.Editor sampledEdit = monitorStore.getPreferences().edit();
                            // For example, with 3 earlier entries newCount is 4 and the threshold
                            // is a quarter of Long.MAX_VALUE, so about one call in four replaces
                            // the stored entry; the count is updated either way.
                            if (randomValue < threshold) {
                                sampledEdit.putString((String) valueKey, entry);
                            }
                            sampledEdit.putLong((String) errorMonitor.countKey, newCount);
                            sampledEdit.apply();
                        }
                    }
                    return;
                }
                // Priority 6 is Log.ERROR; the entry is dropped, not queued.
                Log.println(6, logger.getTag(), "Persisted config not initialized. Not logging error/warn");
                return;
            case 1:
                ((NetworkClient) this.context).onRequestComplete(this.tag, this.levelIndex, (Throwable) this.notification, (byte[]) this.extraData, (Map) this.data);
                return;
            default:
                XMPushService pushService = (XMPushService) this.context;
                String packageName = this.tag;
                StatusBarNotification statusBarNotification = (StatusBarNotification) this.notification;
                // An empty package name gives an empty list, so the notification counts as
                // missing.
                List activeNotifications = TextUtils.isEmpty(packageName) ? new ArrayList() : com.xiaomi.push.service.V_2.c(pushService, packageName).p();
                boolean missing = true;
                int id = statusBarNotification.getId();
                Iterator it = activeNotifications.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    StatusBarNotification activeNotification = (StatusBarNotification) it.next();
                    // A match needs the same id, the same package, and a channel id on the checked
                    // notification that starts with the prefix V_2.o returns for the package.
                    if (activeNotification != null && id == activeNotification.getId() && TextUtils.equals(packageName, activeNotification.getPackageName()) && statusBarNotification.getNotification().getChannelId().startsWith(com.xiaomi.push.service.V_2.o(packageName, ""))) {
                        missing = false;
                        break;
                    }
                }
                // Missing gives codes 0 and 1 and found gives -1 and -3; both go to U_2.n along
                // with the notification text from P_2.Y.
                int firstCode = missing ? 0 : -1;
                PushMetadata metadata = (PushMetadata) this.data;
                int secondCode = missing ? 1 : -3;
                String notificationInfo = com.xiaomi.push.service.P_2.Y(statusBarNotification.getNotification());
                com.xiaomi.push.service.U_2.n(firstCode, secondCode, this.levelIndex, (PushNotification) this.extraData, metadata, pushService, notificationInfo);
                return;
        }
    }

    /**
     * Notification-check constructor; fixes kind 2.
     */
    public LogTask(XMPushService pushService, String packageName, StatusBarNotification statusBarNotification, PushNotification pushNotification, PushMetadata metadata, int levelIndex) {
        this.kind = 2;
        this.context = pushService;
        this.tag = packageName;
        this.notification = statusBarNotification;
        this.extraData = pushNotification;
        this.data = metadata;
        this.levelIndex = levelIndex;
    }
}
