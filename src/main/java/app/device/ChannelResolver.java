/*
 * Pairs an abstract byte channel, whose readFully loops over read until a buffer is filled, with
 * static helpers for package and notification queries, a cached device model, a stored report key,
 * file size checks, lock-guarded file moves, raw Binder calls and a tracking switch. The only
 * shared static state is the model cache, which getDeviceModel guards with the class lock. The
 * notification helpers return 1 when the answer is unknown, 2 when allowed and 3 when blocked.
 * getAppOpMode asks getNotificationStatus first and falls back to the app-ops check only when that
 * returns 1.
 */
package app.device;

import app.util.DeviceUtils;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.concurrent.atomic.AtomicReference;

import util.HashCombiner;

/**
 * Subclasses supply write and read; the other instance methods are defaults that subclasses may
 * override.
 */
public abstract class ChannelResolver {

    /**
     * Cached device model, refreshed by getDeviceModel; appModelTime is the time it was last read,
     * starting at 0 so the first call always refreshes.
     */
    public static String appModel;
    public static long appModelTime;
    public static Boolean cachedFlag;

    public abstract void write(byte[] data, int offset, int count);


    /**
     * Must return the number of bytes read; readFully treats zero or a negative value as a closed
     * remote side.
     */
    public abstract int read(byte[] buffer, int offset, int count) throws EndOfStreamException;

    public int getPosition() {
        return 0;
    }

    public int getSize() {
        // -1 stands for an unknown size.
        return -1;
    }

    /**
     * Here offset is the number of bytes to fill, starting at index 0 of bytes. For example, with
     * offset 10, reads returning 4 and then 6 give counted 10, which is returned. If reads return
     * 4 and then 0, it throws with 10 and 4 in the message.
     */
    public int readFully(int offset, byte[] bytes) throws EndOfStreamException {
        int count;
        int counted;
        for (counted = 0; counted < offset; counted += count) {
            count = read(bytes, counted, offset - counted);
            if (count <= 0) {
                throw new EndOfStreamException(HashCombiner.concat("Cannot read. Remote side has closed. Tried to read ",
                        " bytes, but only got ", " bytes.", offset, counted));
            }
        }
        return counted;
    }

    public byte[] getExtraData() {
        return null;
    }

    public void onReceiveStatus(int status) {
    }

    /**
     * A null context or empty package name skips every check and yields 1. Any throwable,
     * including an unknown package, is logged and also yields 1.
     */
    public static int getAppOpMode(Context context, String packageName, boolean ignoredOnly) {
        int notificationStatus;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                ApplicationInfo applicationInfo = null;
                if (packageName.equals(context.getPackageName())) {
                    applicationInfo = context.getApplicationInfo();
                } else {
                    applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                }
                notificationStatus = getNotificationStatus(context, applicationInfo);
                // A definite answer (2 or 3) from the notification check wins, and the app-ops
                // lookup is skipped.
                if (notificationStatus != 1) {
                    return notificationStatus;
                }
                Integer opCode = (Integer) ReflectionHelper.getFieldValue("OP_POST_NOTIFICATION");
                if (opCode != null) {
                    Integer mode = (Integer) ReflectionHelper.callMethod((AppOpsManager) context.getSystemService("appops"),
                            "checkOpNoThrow", opCode, applicationInfo.uid, packageName);
                    Integer modeAllowed = (Integer) ReflectionHelper.getFieldValue("MODE_ALLOWED");
                    Integer modeIgnored = (Integer) ReflectionHelper.getFieldValue("MODE_IGNORED");
                    LoggerHolder.Logger.log("get app mode " + mode + "|" + modeAllowed + "|" + modeIgnored);
                    // If the reflective lookups return null, the constants fall back to 0 for
                    // allowed and 1 for ignored.
                    if (modeAllowed == null) {
                        modeAllowed = 0;
                    }
                    if (modeIgnored == null) {
                        modeIgnored = 1;
                    }
                    if (mode != null) {
                        // With ignoredOnly, only the ignored mode counts as blocked. Otherwise any
                        // mode other than allowed does. For example, mode 2 gives 2 when
                        // ignoredOnly is set and 3 when it is not.
                        if (ignoredOnly) {
                            if (mode.equals(modeIgnored)) {
                                return 3;
                            }
                        } else if (!mode.equals(modeAllowed)) {
                            return 3;
                        }
                        return 2;
                    }
                }
            } catch (Throwable error) {
                LoggerHolder.Logger.e("get app op error " + error);
            }
        }
        // Also reached when the op code or the mode comes back null.
        return 1;
    }

    /**
     * Gives 2 or 3 from a Boolean answer, and 1 when applicationInfo is null, the answer is null
     * or an exception is caught.
     */
    public static int getNotificationStatus(Context context, ApplicationInfo applicationInfo) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (applicationInfo != null) {
            try {
                Boolean bool = null;
                // The public NotificationManager call works for the own package; other packages
                // need a reflective call on a backing service object.
                if (applicationInfo.packageName.equals(context.getPackageName())) {
                    bool = Boolean.valueOf(((NotificationManager) context.getSystemService("notification")).areNotificationsEnabled());
                } else {
                    // From SDK 29 the object comes from getService on the notification service;
                    // below that the security system service is used.
                    Object notificationService = sdkInt >= 29 ? ReflectionHelper.callMethod(context.getSystemService("notification"), "getService") : context.getSystemService("security");
                    if (notificationService != null) {
                        bool = (Boolean) ReflectionHelper.invokeMethod(notificationService, "areNotificationsEnabledForPackage", applicationInfo.packageName, applicationInfo.uid);
                    }
                }
                if (bool == null) {
                    return 1;
                }
                return bool.booleanValue() ? 2 : 3;
            } catch (Exception error) {
                LoggerHolder.Logger.e("are notifications enabled error " + error);
            }
        }
        return 1;
    }

    public static String getDeviceModel() {
        synchronized (ChannelResolver.class) {
            long currentTimeMillis = System.currentTimeMillis();
            // Refresh the cached model at most once a day
            if (Math.abs(currentTimeMillis - appModelTime) > 86400000L) {
                appModelTime = currentTimeMillis;
                appModel = Build.MODEL;
            }
            String model = appModel;
            // Callers never get null; an unset model yields an empty string.
            if (model == null) {
                return "";
            }
            return model;
        }
    }

    public static int getAppIconResId(Context context, String packageName) {
        ApplicationInfo applicationInfo = getApplicationInfo2(context, packageName);
        if (applicationInfo == null) {
            return 0;
        }
        int icon = applicationInfo.icon;
        // Falls back to the logo when no icon is set; 0 means neither is set or the package was
        // not found.
        return icon == 0 ? applicationInfo.logo : icon;
    }

    /**
     * A failed read counts as no key, so a new one from DeviceUtils.randomString(20) is stored
     * with commit and returned. The read and the write each lock the FilterChip instance
     * separately.
     */
    public static String getOrCreateReportKey(Context context) {
        FilterChip holder = FilterChip.getInstance(context);
        String key;
        synchronized (holder) {
            try {
                key = holder.context.getSharedPreferences("sp_client_report_status", 4).getString("sp_client_report_key", "");
            } catch (Throwable unused) {
                key = "";
            }
        }
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        String randomString = DeviceUtils.randomString(20);
        FilterChip writeHolder = FilterChip.getInstance(context);
        synchronized (writeHolder) {
            SharedPreferences.Editor edit = writeHolder.context.getSharedPreferences("sp_client_report_status", 4).edit();
            edit.putString("sp_client_report_key", randomString);
            edit.commit();
        }
        return randomString;
    }

    /**
     * packageName must be non-null; the result is null only when the package is not installed.
     */
    public static ApplicationInfo getApplicationInfo2(Context context, String packageName) {
        if (packageName.equals(context.getPackageName())) {
            return context.getApplicationInfo();
        }
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException unused) {
            LoggerHolder.Logger.e("not found app info " + packageName);
            return null;
        }
    }

    /**
     * Returns 0 when the lookup throws.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 16384);
        } catch (Exception unused) {
            packageInfo = null;
        }
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    /**
     * Falls back to 1.0 when the lookup throws.
     */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 16384);
        } catch (Exception unused) {
            packageInfo = null;
        }
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return "1.0";
    }

    public static boolean isCurrentPackage(Context context, String packageName) {
        return context != null && !TextUtils.isEmpty(packageName) && TextUtils.equals(context.getPackageName(), packageName);
    }

    /**
     * A missing file is created and counts as within the limit. An existing file passes when its
     * length is at most maxSize, so with maxSize 1000 a length of 1000 passes and 1001 fails.
     */
    public static boolean isFileWithinLimit(Context context, String path) {
        File file = new File(path);
        long maxSize = app.statsconfig.ConfigProvider.getInstance(context).getConfig().maxSize;
        if (file.exists()) {
            try {
                if (file.length() > maxSize) {
                    return false;
                }
                return true;
            } catch (Exception error) {
                LoggerHolder.Logger.i(error);
                return false;
            }
        } else {
            FileUtils2.createFile(file);
            return true;
        }
    }

    // Moves the filtered files of the source dir into the target dir, each under a file lock
    public static void cleanUpFiles(Context context, String sourceDirName, String targetDirName) {
        if (context != null) {
            File targetDir = new File(context.getFilesDir(), targetDirName);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            File sourceDir = new File(context.getFilesDir(), sourceDirName);
            if (!sourceDir.exists()) {
                // A source dir that did not exist is created, and the method returns without
                // moving anything.
                sourceDir.mkdirs();
                return;
            }
            File[] listFiles = sourceDir.listFiles(new ExpiredFileFilter(0));
            if (listFiles != null && listFiles.length > 0) {
                // One timestamp is shared by every file moved in this call.
                long currentTimeMillis = System.currentTimeMillis();
                FileLock lock = null;
                File lockFile = null;
                RandomAccessFile randomAccessFile = null;
                for (File sourceFile : listFiles) {
                    try {
                        if (sourceFile == null || TextUtils.isEmpty(sourceFile.getAbsolutePath())) {
                            continue;
                        }
                        lockFile = new File(sourceFile.getAbsolutePath() + ".lock");
                        FileUtils2.createFile(lockFile);
                        // lock() blocks until this process holds an exclusive lock on the sibling
                        // .lock file.
                        randomAccessFile = new RandomAccessFile(lockFile, "rw");
                        lock = randomAccessFile.getChannel().lock();
                        StringBuilder sb = new StringBuilder(targetDir.getAbsolutePath());
                        sb.append(File.separator);
                        sb.append(sourceFile.getName());
                        // The timestamp is appended with no separator, so log.txt at time 1234
                        // becomes log.txt1234 in the target dir.
                        sb.append(currentTimeMillis);
                        File targetFile = new File(sb.toString());
                        try {
                            FileUtils2.moveFile(sourceFile, targetFile);
                        } catch (IOException moveError) {
                            moveError.printStackTrace();
                            // On a failed move both copies are removed, so the file's data is lost
                            // rather than left half moved.
                            sourceFile.delete();
                            targetFile.delete();
                        }
                        sourceFile.delete();
                    } catch (Exception error) {
                        LoggerHolder.Logger.i(error);
                    } finally {
                        if (lock != null && lock.isValid()) {
                            try {
                                lock.release();
                            } catch (IOException releaseError) {
                                LoggerHolder.Logger.i(releaseError);
                            }
                        }
                        FileUtils2.closeQuietly(randomAccessFile);
                        if (lockFile != null) {
                            lockFile.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends transaction code 1 with the service's interface token and returns the string from the
     * reply. readException rethrows a failure from the remote side.
     */
    public static String getOpenDeviceId(IBinder iBinder) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            iBinder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Same pattern with transaction code 2; the int in the reply is read and discarded.
     */
    public static void resetOpenDeviceId(IBinder iBinder) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            iBinder.transact(2, data, reply, 0);
            reply.readException();
            reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Status 0 always allows tracking. Status 1 allows it only when StateHolder.state.count holds
     * a value of at least 1. Any other status denies it.
     */
    public static boolean isTrackingAllowed() {
        int status = TrackingConfig.getStatus();
        if (status == 0) {
            return true;
        }
        if (status == 1) {
            AtomicReference<Integer> atomicReference = (AtomicReference) StateHolder.state.count;
            if (atomicReference.get() != null && atomicReference.get().intValue() >= 1) {
                return true;
            }
        }
        return false;
    }
}
