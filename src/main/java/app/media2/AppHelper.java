/*
 * Static Android helpers plus an abstract base whose subclasses supply chunk processing, byte
 * conversion and a challenge Task. The static helpers check the network-state permission, whether
 * an activity is finishing, whether a fragment is present, bit flags and MediaFormat integers.
 * They also build a staging upload request from a file or content Uri, send message statistics as
 * a service Intent to the package that ConfigHolder names, and build an OR clause from filter
 * bits. getDynamiteClassLoader shares the static loaderThread and cachedLoader fields across calls
 * and is synchronized on the class. fetchProvidersWithRecaptcha chains Firebase Task
 * continuations, and falls back to the subclass's requestChallenge when the reCAPTCHA path does
 * not apply.
 */
package app.media2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.util.Log;

import androidx.datastore.preferences.protobuf.G_2;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.firebase_auth_api.zzahk;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.heytap.msp.push.mode.MessageStat;

import app.device.ChannelTask;
import app.push.client.PushClientManager;

import format.IndexedFormatter;
import app.text.MessageBuilder;
import concurrent.NamedThread;
import app.mcs.McsSupport;
import logging.Logger;
import app.auth.AuthUserState;
import kotlin.collections.CollectionsKt;
import com.google.android.gms.common.internal.Preconditions;
import app.sdk.provider.AccessContext;
import app.sdk.provider.HttpMethod;
import app.sdk.provider.InvalidImageUriException;
import app.sdk.provider.ParcelableFileSource;
import app.sdk.provider.StagingRequest;
import mcs.ConfigHolder;
import providers.ProviderChain;
import app.sdk.provider.RequestCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class AppHelper {
    /**
     * Thread found or started by getDynamiteClassLoader; once it is set, later calls reuse it and
     * skip the thread-group search.
     */
    public static Thread loaderThread;
    /**
     * Context class loader read from loaderThread; while it is null, getDynamiteClassLoader tries
     * to obtain it again on each call.
     */
    public static ClassLoader cachedLoader = null;

    private static final String TAG = "DynamiteLoaderV2CL";

    public abstract int processChunk(
            String message,
            byte[] chunk,
            int length,
            int limit
    );

    /**
     * fetchProvidersWithRecaptcha calls this with a null url when it does not take the reCAPTCHA
     * path; the returned Task continues into PushClientManager.
     */
    public abstract Task requestChallenge(String url);

    public static boolean hasNetworkStatePermission(Context context){
        // A null context fails here with NullPointerException carrying this message, before any
        // permission lookup.
        Preconditions.checkNotNull(context, "The application context is required.");

        // Checks against this process's own pid and uid, so the answer is for the running app.
        return context.checkPermission(
                "android.permission.ACCESS_NETWORK_STATE",
                Process.myPid(),
                Process.myUid()
        ) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isActivityGone(Activity activity){
        // A null activity counts as gone, so callers can pass an activity that may be missing
        // without a separate check.
        return activity == null ? true : activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isFragmentAbsent(FragmentActivity activity, String tag){
        // A gone activity returns false before the fragment manager is touched; the result is true
        // only for a live activity with no fragment under tag.
        return !isActivityGone(activity) && activity
                .getSupportFragmentManager()
                .findFragmentByTag(tag) == null;
    }

    public static boolean hasFlag(int value, int flag){
        // True only when every bit of flag is set: value 5 with flag 4 gives 4 == 4, true; with
        // flag 6 it gives 4 != 6, false. A flag of 0 is always true.
        return (value & flag) == flag;
    }

    public static final Integer getIntegerOrNull(MediaFormat format, String key){
        try {
            // A missing key gives null instead of an exception, and any Throwable from the lookup
            // also yields null.
            return format.containsKey(key) ? format.getInteger(key) : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    public abstract String convertBytes(int fileSize, int bytesSent, byte[] readBuffer) throws G_2;

    public static String interleave(String originalToken, String sanitizedCode) {
        // Accepts only an originalToken that is as long as sanitizedCode or one character longer;
        // any other pair, including a longer sanitizedCode, throws.
        if (originalToken.length() - sanitizedCode.length() >= 0 && originalToken.length() - sanitizedCode.length() <= 1) {
            int length = originalToken.length() + sanitizedCode.length();
            StringBuilder resultBuilder = new StringBuilder(length);

            // Alternates characters, starting with originalToken: "ace" and "bd" give "abcde", and
            // the extra last character of originalToken has no partner.
            for(int i = 0; i < originalToken.length(); ++i) {
                resultBuilder.append(originalToken.charAt(i));
                if (sanitizedCode.length() > i) {
                    resultBuilder.append(sanitizedCode.charAt(i));
                }
            }

            return resultBuilder.toString();
        } else {
            throw new IllegalArgumentException("Invalid input received");
        }
    }

    public static final StagingRequest buildStagingRequest(AccessContext accessContext, Uri imageUri, RequestCallback ImageRequest$Callback) throws FileNotFoundException {
        String imagePath = null;
        boolean imageIsFromDevice = false;

        Bundle parameters;
        ParcelableFileSource parcelableFileSource;
        // The scheme match ignores case; a null scheme matches neither branch and ends in the
        // exception below.
        if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            imagePath = imageUri.getPath();
            imageIsFromDevice = true;
        }

        // A file Uri with a null path skips this branch and then fails the content check too, so
        // it also throws.
        if (imageIsFromDevice && imagePath != null) {
            File imageFile = new File(imagePath);
            // Opening fails with FileNotFoundException, which this method declares, when the file
            // cannot be opened.
            ParcelFileDescriptor imageParcel = ParcelFileDescriptor.open(imageFile, 268435456);
            parcelableFileSource = new ParcelableFileSource(imageParcel);
            parameters = new Bundle(1);
            parameters.putParcelable("file", parcelableFileSource);
            return new StagingRequest(accessContext, "me/staging_resources", parameters, HttpMethod.POST, ImageRequest$Callback);
        }

        // A content Uri is passed as the Uri itself rather than as an opened descriptor; both
        // branches post under the same "file" bundle key to the same path.
        if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            parcelableFileSource = new ParcelableFileSource(imageUri);
            parameters = new Bundle(1);
            parameters.putParcelable("file", parcelableFileSource);
            return new StagingRequest(accessContext, "me/staging_resources", parameters, HttpMethod.POST, ImageRequest$Callback);
        }

        throw new InvalidImageUriException("The image Uri must be either a file:// or content:// Uri");
    }

    public static boolean sendStatisticsViaMcs(Context context, List<MessageStat> mStatList) {
        List<MessageStat> statList = new LinkedList<>();
        // Works on a copy, so later changes to the caller's list do not affect the count or the
        // payload; a null list throws here.
        statList.addAll(mStatList);

        String mcsPackage = ConfigHolder.instance.getMcsPackage(context);
        Logger.d("isSupportStatisticByMcs:" + (McsSupport.isPackageInstalled(context, mcsPackage) && McsSupport.getVersionCode(context, mcsPackage) >= 1017) + ",list size:" + statList.size());

        if (statList.size() > 0) {
            String targetPackage = ConfigHolder.instance.getMcsPackage(context);
            // Sends only when the list is non-empty and the configured package is installed with a
            // version code of at least 1017; otherwise it returns false without sending.
            if (McsSupport.isPackageInstalled(context, targetPackage) && McsSupport.getVersionCode(context, targetPackage) >= 1017) {

                try {
                    Intent intent = new Intent();
                    intent.setAction(ConfigHolder.instance.getMcsAction(context));
                    intent.setPackage(ConfigHolder.instance.getMcsPackage(context));
                    intent.putExtra("appPackage", context.getPackageName());
                    intent.putExtra("type", 12291);
                    intent.putExtra("count", statList.size());

                    ArrayList<String> dataList = new ArrayList<String>();
                    // Each stat becomes one JSON string, so "count" always equals the size of
                    // "list".
                    for (MessageStat message : statList) {
                        dataList.add(message.toJsonObject());
                    }

                    intent.putStringArrayListExtra("list", dataList);

                    // true means startService returned without throwing; any Exception while
                    // building or sending the Intent is logged and reported as false.
                    context.startService(intent);

                    return true;
                } catch (Exception e) {
                    Logger.i("statisticMessage--Exception" + e.getMessage());
                    return false;
                }
            }
        }
        return false;
    }

    public static String buildFilterClause(int inputFilters) {
        // Bits map to codes in a fixed order: bit 1 to 1, bit 4 to 2, bit 2 to 3. Input 6 (bits 4
        // and 2) gives [2, 3]; other bits are ignored.
        List<Integer> filters = new ArrayList<>();
        if (hasFlag(inputFilters, 1)) {
            filters.add(1);
        }
        if (hasFlag(inputFilters, 4)) {
            filters.add(2);
        }
        if (hasFlag(inputFilters, 2)) {
            filters.add(3);
        }
        // Each code is formatted by IndexedFormatter and joined with " OR " with no limit (-1),
        // then wrapped in "( " and " )"; with no flag set, nothing is joined between the brackets.
        return MessageBuilder.concat("( ", CollectionsKt.joinToString(filters, " OR ", "", "", -1, "...", (kotlin.jvm.functions.Function1) new IndexedFormatter(18)), " )");
    }

    // Finds or starts the "GmsDynamite" thread and caches its context class loader.
    public static synchronized ClassLoader getDynamiteClassLoader() {
        // Only a null cache runs the lookup; a non-null loader falls straight through to the final
        // return.
        if (cachedLoader == null) {
            Thread thread = loaderThread;
            if (thread == null) {
                // The search runs under the main looper thread's group; if that thread has no
                // group, no loader thread is found and null is returned.
                ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();

                if (threadGroup == null) {
                    thread = null;
                } else {
                    // Void.class is a monitor that any code in the process can lock, so the search
                    // and creation below never overlap other code holding it.
                    synchronized(Void.class) {
                        thread = null;

                        try {
                            int groupCount = threadGroup.activeGroupCount();
                            ThreadGroup[] threadGroups = new ThreadGroup[groupCount];
                            threadGroup.enumerate(threadGroups);
                            ThreadGroup loaderGroup = null;

                            int threadCount;
                            // loaderGroup is reset to null after each non-matching entry, so after
                            // the loop it is non-null only on a name match; the thread loop below
                            // works the same way.
                            for(threadCount = 0; threadCount < groupCount; ++threadCount) {
                                loaderGroup = threadGroups[threadCount];
                                if ("dynamiteLoader".equals(loaderGroup.getName())) {
                                    break;
                                }

                                loaderGroup = null;
                            }

                            if (loaderGroup == null) {
                                loaderGroup = new ThreadGroup(threadGroup, "dynamiteLoader");
                            }

                            threadCount = loaderGroup.activeCount();
                            Thread[] threads = new Thread[threadCount];
                            loaderGroup.enumerate(threads);

                            int counter;
                            for(counter = 0; counter < threadCount; ++counter) {
                                thread = threads[counter];
                                if ("GmsDynamite".equals(thread.getName())) {
                                    break;
                                }

                                thread = null;
                            }

                            if (thread == null) {
                                thread = new NamedThread(loaderGroup, "GmsDynamite");
                                // The new thread starts with no context class loader, so the read
                                // below yields null until something sets one, and the cache then
                                // stays null for a retry.
                                thread.setContextClassLoader(null);
                                thread.start();
                            }

                        } catch (SecurityException ex) {
                            Log.w(TAG, "Failed to enumerate thread/threadgroup " + ex.getMessage());
                        }
                    }
                }

                loaderThread = thread;
                // With no thread, the method returns null without storing a loader, so the next
                // call searches again.
                if (thread == null) {
                    cachedLoader = null;
                    return cachedLoader;
                }
            }

            // Locks the thread object while reading its loader; thread and loaderThread are the
            // same object at this point.
            synchronized(thread) {
                ClassLoader loader = null;

                try {
                    loader = loaderThread.getContextClassLoader();
                    cachedLoader = loader;
                    return loader;
                } catch (SecurityException ex) {
                    Log.w(TAG, "Failed to get thread context classloader " + ex.getMessage());
                }
            }

            // Reached only when reading the loader threw SecurityException.
            cachedLoader = null;
        }

        return cachedLoader;
    }

    public Task fetchProvidersWithRecaptcha(FirebaseAuth auth, String email, RecaptchaAction recaptchaAction) {
        // The same ProviderChain, owned by this instance, serves both paths: as the first
        // continuation after fetchToken, or held by PushClientManager.
        ProviderChain providerChain = new ProviderChain(4);
        providerChain.owner = this;
        AuthUserState authUserState = auth.l;

        // Use reCAPTCHA when its config enables the email/password provider
        if (authUserState != null) {
            boolean emailPasswordEnabled;
            // The config is read under the state's lock, but the token fetch below runs after the
            // lock is released.
            synchronized (authUserState.lock) {
                zzahk recaptchaConfig = (zzahk) authUserState.recaptchaConfig;
                emailPasswordEnabled = recaptchaConfig != null && recaptchaConfig.zzc("EMAIL_PASSWORD_PROVIDER");
            }
            if (emailPasswordEnabled) {
                // Order matters: the token Task runs first, then providerChain, then channelTask,
                // each through continueWithTask.
                Task task = authUserState.fetchToken(email, Boolean.FALSE, recaptchaAction);
                ChannelTask channelTask = new ChannelTask(email, authUserState, recaptchaAction, providerChain, 12);
                Task task2 = task.continueWithTask(providerChain);
                return task2.continueWithTask(channelTask);
            }
        }
        // This fallback runs when there is no authUserState or its config does not enable the
        // provider; the challenge Task continues into PushClientManager, which holds the action,
        // auth, email and chain.
        Task challengeTask = requestChallenge(null);
        PushClientManager clientManager = new PushClientManager();
        clientManager.primary = recaptchaAction;
        clientManager.secondary = auth;
        clientManager.tertiary = email;
        clientManager.quaternary = providerChain;
        return challengeTask.continueWithTask(clientManager);
    }
}
