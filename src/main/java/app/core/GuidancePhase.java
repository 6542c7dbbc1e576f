/*
 * Runs one of several unrelated background jobs, chosen by an integer task type, so that one
 * Callable class can be submitted to an executor for each. Types 0 to 2 start billing service
 * requests whose answers arrive through listener objects, so these types always return null. Types
 * 3 to 5 read measurement data for an app, type 6 returns a helper's result as text, and type 7
 * loads the Flutter native library and resolves its storage directories. Every other type fetches
 * and caches a device identifier. The two Object fields carry the inputs and each case casts them,
 * so the constructor used must match the task type.
 */
package app.core;

import app.billing.BillingResultCallback;
import app.client.ClientInfo;
import app.identity.UtdidInfo;
import app.loader.AppContextInfo;
import app.loader.FlutterPaths;
import measurement.AppMeasurementService;
import measurement.BundleResult;
import measurement.ConsentState;
import measurement.ConsentType;
import measurement.MeasurementDatabase;
import measurement.UploadBatch;
import app.trace.TraceCompat;
import app.utdid.UtdidProvider;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Trace;

import com.google.android.gms.internal.play_billing.zzam;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.measurement.internal.zzjc;
import com.xiaomi.push.service.m0_2;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public final class GuidancePhase implements Callable {
    /**
     * Selects the case in call(); any value outside 0 to 7 reaches the default branch.
     */
    public final int taskType;
    /**
     * First input, whose type depends on taskType: the client for types 0 to 2, an app id for 3,
     * an upload batch for 4 and 5, and a Context for 6, 7 and the default.
     */
    public final Object first;
    /**
     * Second input: the callback for types 0 to 2, the measurement object for 3 and 4, the service
     * for 5, a string for 6, app info for 7 and client info for the default.
     */
    public final Object second;

    public GuidancePhase(int taskType, Object first, Object second) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
    }

    /**
     * Takes the second input before the first, so callers can pass the arguments in reverse order;
     * the boolean only selects this overload.
     */
    public GuidancePhase(int taskType, Object second, Object first, boolean reversed) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds a type 3 task that looks up a string for appId; a null measurement fails here rather
     * than inside call().
     */
    public GuidancePhase(zzjc measurement, String appId) {
        this.taskType = 3;
        this.first = appId;
        this.second = java.util.Objects.requireNonNull(measurement);
    }

    /**
     * Builds a type 5 task that returns the app instance id for the batch, subject to two consent
     * checks.
     */
    public GuidancePhase(AppMeasurementService service, UploadBatch batch) {
        this.taskType = 5;
        this.first = batch;
        this.second = java.util.Objects.requireNonNull(service);
    }

    @Override
    public final Object call() {
        int type = this.taskType;
        Object resultValue = null;
        switch (type) {
            case 0: {
                Dot client = (Dot)this.first;
                BillingResultCallback callback = (BillingResultCallback)this.second;
                try {
                    // Each billing case checks readiness first, then the feature flag, then the
                    // bound service, and reports the first check that fails without contacting the
                    // service.
                    if (!client.isReady()) {
                        zzc.zzn("BillingClient", "Service disconnected.");
                        // Unlike the other failure paths, a disconnected client is logged with
                        // reportResult and the callback is then called directly with the same
                        // result.
                        client.reportResult(13, TabClickListener.SERVICE_DISCONNECTED, zzie.SERVICE_CONNECTION_NOT_READY);
                        callback.onResult(TabClickListener.SERVICE_DISCONNECTED);
                    } else if (!client.supportsBillingConfig) {
                        zzc.zzn("BillingClient", "Current client doesn't support get billing config.");
                        client.reportResult(13, TabClickListener.BILLING_CONFIG_NOT_SUPPORTED, zzie.GET_BILLING_CONFIG_NOT_SUPPORTED);
                        callback.onResult(TabClickListener.BILLING_CONFIG_NOT_SUPPORTED);
                    } else {
                        zzam zzamVar;
                        // The service reference is read under the client's lock because it can be
                        // reset to null; the local copy is then used for the remote call outside
                        // the lock.
                        synchronized (client.lock) {
                            zzamVar = client.service;
                        }
                        if (zzamVar == null) {
                            client.notifyFailure(callback, TabClickListener.SERVICE_DISCONNECTED, zzie.SERVICE_RESET_TO_NULL, null);
                        } else {
                            String pkg = client.context.getPackageName();
                            String accountName = client.accountName;
                            String developerPayload = client.developerPayload;
                            long requestTimestamp = client.requestTimestamp;
                            int sdkVersion = zzc.zza_3;
                            Bundle bundle = new Bundle();
                            zzc.zzc(bundle, accountName, developerPayload, requestTimestamp);
                            // The answer is delivered to callback through the ActivateAction
                            // listener, which also carries the client's error kind and version,
                            // rather than returned; that is why this case returns null.
                            zzamVar.zzn(18, pkg, bundle, new ActivateAction(callback, client.errorKind, client.clientVersion));
                        }
                    }
                }
                catch (DeadObjectException ex) {
                    // A dead remote binder maps to SERVICE_DISCONNECTED, while any other exception
                    // below maps to INTERNAL_ERROR; both carry the same call-exception reason.
                    client.notifyFailure(callback, TabClickListener.SERVICE_DISCONNECTED, zzie.GET_BILLING_CONFIG_SERVICE_CALL_EXCEPTION, ex);
                }
                catch (Exception ex) {
                    client.notifyFailure(callback, TabClickListener.INTERNAL_ERROR, zzie.GET_BILLING_CONFIG_SERVICE_CALL_EXCEPTION, ex);
                }
                return null;
            }
            case 1: {
                Dot client = (Dot)this.first;
                BillingResultCallback callback = (BillingResultCallback)this.second;
                try {
                    // Same checks as type 0, but every failure goes through
                    // notifyAlternativeFailure and the request bundle is built by zzc.zzg.
                    if (!client.isReady()) {
                        client.notifyAlternativeFailure(callback, TabClickListener.SERVICE_DISCONNECTED, zzie.SERVICE_CONNECTION_NOT_READY, null);
                    } else if (!client.supportsAlternativeBillingOnly) {
                        zzc.zzn("BillingClient", "Current client doesn't support alternative billing only.");
                        client.notifyAlternativeFailure(callback, TabClickListener.ALTERNATIVE_BILLING_ONLY_NOT_SUPPORTED, zzie.ALTERNATIVE_BILLING_ONLY_NOT_SUPPORTED, null);
                    } else {
                        zzam zzamVar;
                        synchronized (client.lock) {
                            zzamVar = client.service;
                        }
                        if (zzamVar == null) {
                            client.notifyAlternativeFailure(callback, TabClickListener.SERVICE_DISCONNECTED, zzie.SERVICE_RESET_TO_NULL, null);
                        } else {
                            String pkg = client.context.getPackageName();
                            Bundle bundle = zzc.zzg(client.accountName, client.developerPayload, client.requestTimestamp);
                            // The token result is delivered to callback through
                            // AlternativeBillingTokenListener.
                            zzamVar.zzk(21, pkg, bundle, new AlternativeBillingTokenListener(callback, client.errorKind, client.clientVersion));
                        }
                    }
                }
                catch (DeadObjectException ex) {
                    client.notifyAlternativeFailure(callback, TabClickListener.SERVICE_DISCONNECTED, zzie.CREATE_ALTERNATIVE_BILLING_ONLY_TOKEN_SERVICE_CALL_EXCEPTION, ex);
                }
                catch (Exception ex) {
                    client.notifyAlternativeFailure(callback, TabClickListener.INTERNAL_ERROR, zzie.CREATE_ALTERNATIVE_BILLING_ONLY_TOKEN_SERVICE_CALL_EXCEPTION, ex);
                }
                return null;
            }
            case 2: {
                Dot client = (Dot)this.first;
                BillingResultCallback callback = (BillingResultCallback)this.second;
                try {
                    // Same steps as type 1, but with its own failure notifier and a ScheduledPool
                    // listener receiving the answer.
                    if (!client.isReady()) {
                        client.notifyAlternativeAvailabilityFailure(callback, TabClickListener.SERVICE_DISCONNECTED, zzie.SERVICE_CONNECTION_NOT_READY, null);
                    } else if (!client.supportsAlternativeBillingOnly) {
                        zzc.zzn("BillingClient", "Current client doesn't support alternative billing only.");
                        client.notifyAlternativeAvailabilityFailure(callback, TabClickListener.ALTERNATIVE_BILLING_ONLY_NOT_SUPPORTED, zzie.ALTERNATIVE_BILLING_ONLY_NOT_SUPPORTED, null);
                    } else {
                        zzam zzamVar;
                        synchronized (client.lock) {
                            zzamVar = client.service;
                        }
                        if (zzamVar == null) {
                            client.notifyAlternativeAvailabilityFailure(callback, TabClickListener.SERVICE_DISCONNECTED, zzie.SERVICE_RESET_TO_NULL, null);
                        } else {
                            String pkg = client.context.getPackageName();
                            Bundle bundle = zzc.zzg(client.accountName, client.developerPayload, client.requestTimestamp);
                            zzamVar.zzp(21, pkg, bundle, new ScheduledPool(callback, client.errorKind, client.clientVersion));
                        }
                    }
                }
                catch (DeadObjectException ex) {
                    client.notifyAlternativeAvailabilityFailure(callback, TabClickListener.SERVICE_DISCONNECTED, zzie.IS_ALTERNATIVE_BILLING_ONLY_AVAILABLE_SERVICE_CALL_EXCEPTION, ex);
                }
                catch (Exception ex) {
                    client.notifyAlternativeAvailabilityFailure(callback, TabClickListener.INTERNAL_ERROR, zzie.IS_ALTERNATIVE_BILLING_ONLY_AVAILABLE_SERVICE_CALL_EXCEPTION, ex);
                }
                return null;
            }
            case 3: {
                zzjc bridge = (zzjc)this.second;
                // The measurement object is made ready and its database checked before the value
                // for the app id in first is read.
                bridge.a.ensureReady();
                MeasurementDatabase db = bridge.a.database;
                AppMeasurementService.checkInitialized(db);
                return db.getStringValue((String)this.first);
            }
            case 4: {
                zzjc fetcher = (zzjc)this.second;
                fetcher.a.ensureReady();
                UploadBatch uploadData = (UploadBatch)this.first;
                // The per-app bundle is wrapped in a BundleResult rather than returned bare.
                Bundle eventBundle = fetcher.a.getBundleForApp(uploadData.appId);
                return new BundleResult(eventBundle);
            }
            case 5: {
                UploadBatch uploadData = (UploadBatch)this.first;
                String appId = uploadData.appId;
                com.google.android.gms.common.internal.I_2.g(appId);
                AppMeasurementService service = (AppMeasurementService)this.second;
                ConsentState cachedConsent = service.getConsentState(appId);
                ConsentType storageType = ConsentType.ANALYTICS_STORAGE;
                // Both the stored consent for the app and the state built from the batch's own
                // consent settings must grant analytics storage; if either denies it, no id is
                // created, a line is logged and null is returned.
                if (cachedConsent.isGranted(storageType) && ConsentState.fromPolicy(100, uploadData.consentSettings).isGranted(storageType)) {
                    resultValue = service.createInstanceId(uploadData).getValue();
                } else {
                    service.getLogger().analyticsDenied.log("Analytics storage consent denied. Returning null app instance id");
                }
                return resultValue;
            }
            case 6: {
                // String.valueOf turns the helper's result into its text form.
                return String.valueOf(m0_2.a((Context)this.first, (String)this.second));
            }
            case 7: {
                AppContextInfo appInfo = (AppContextInfo)this.second;
                Context appCtx = (Context)this.first;
                // The trace section opened here is closed on the success path and also in the
                // catch block, so every exit leaves it balanced.
                TraceCompat.beginSection("FlutterLoader initTask");
                FlutterPaths flutterPaths;
                try {
                    FlutterJNI jni = appInfo.flutterJni;
                    try {
                        // Only an UnsatisfiedLinkError about a missing libflutter.so is turned
                        // into a descriptive error; any other link error is rethrown unchanged.
                        jni.loadLibrary(appCtx);
                    } catch (UnsatisfiedLinkError e) {
                        if (e.toString().contains("couldn't find \"libflutter.so\"") || e.toString().contains("dlopen failed: library \"libflutter.so\" not found")) {
                            String cpuArchitecture = System.getProperty("os.arch");
                            String bundledAppSoPath = appInfo.paths.nativeLibraryDir;
                            File bundledAppSo = new File(bundledAppSoPath);
                            String[] nativeLibsDirList = bundledAppSo.list();
                            List<String> splitLibSoPath = new ArrayList<>();
                            // For each supported ABI, a suffix such as !/lib/arm64-v8a is appended
                            // to every split APK path and to the base APK path; for example, two
                            // ABIs, one split and a base APK give four candidate paths, which are
                            // used only in the message.
                            String[] strArrayABIs = Build.SUPPORTED_ABIS;
                            for (String dir : strArrayABIs) {
                                String librarySuffix = "!" + File.separator + "lib" + File.separator + dir;
                                String[] splitSourceDirs = appCtx.getApplicationInfo().splitSourceDirs;
                                List<String> splitLibs = new ArrayList<>();
                                String splitSourceDir;
                                if (splitSourceDirs != null) {
                                    String[] dirs = splitSourceDirs;
                                    int length = splitSourceDirs.length;

                                    for(int i = 0; i < length; ++i) {
                                        splitSourceDir = dirs[i];
                                        splitLibs.add(splitSourceDir + librarySuffix);
                                    }
                                    splitLibSoPath.addAll(splitLibs);
                                }

                                String sourceSoLibSuffix = appCtx.getApplicationInfo().sourceDir;
                                if (sourceSoLibSuffix != null && !sourceSoLibSuffix.isEmpty()) {
                                    splitLibSoPath.add(sourceSoLibSuffix + librarySuffix);
                                }
                            }

                            // The message reports the CPU architecture and whether the native
                            // library directory exists, listing its files when it does, plus the
                            // candidate archive paths when there are any.
                            String errorHelpMessage = "Could not load libflutter.so this is possibly because the application is running on an architecture that Flutter Android does not support (e.g. x86) see https://docs.flutter.dev/deployment/android#what-are-the-supported-target-architectures for more detail.\n" + "App is using cpu architecture: " + cpuArchitecture + ", and the native libraries directory (with path " + bundledAppSo.getAbsolutePath() + ")" + " " + (bundledAppSo.exists() ? "contains the following files: " + Arrays.toString(nativeLibsDirList) : "does not exist") + (splitLibSoPath.isEmpty() ? "" : ", and the split and source libraries directory (with path(s) " + splitLibSoPath + ")") + ".";
                            throw new UnsupportedOperationException(errorHelpMessage, e);
                        } else {
                            throw e;
                        }
                    }

                    // Reached only after the native library has loaded.
                    jni.updateRefreshRate();
                    appInfo.executor.execute(new com.google.firebase.messaging.v_2(this, 22));
                    // When the context returns null for a directory, a path under the app's data
                    // directory is used instead: files for the base, the regular cache then cache
                    // for the code cache, and app_flutter for the Flutter dir.
                    File baseDir = appCtx.getFilesDir();
                    if (baseDir == null) {
                        baseDir = new File(appCtx.getDataDir().getPath(), "files");
                    }

                    String basePathString = baseDir.getPath();
                    File cacheDir = appCtx.getCodeCacheDir();
                    if (cacheDir == null) {
                        cacheDir = appCtx.getCacheDir();
                    }

                    if (cacheDir == null) {
                        cacheDir = new File(appCtx.getDataDir().getPath(), "cache");
                    }

                    String cachePathString = cacheDir.getPath();
                    File dataPath = appCtx.getDir("flutter", 0);
                    if (dataPath == null) {
                        dataPath = new File(appCtx.getDataDir().getPath(), "app_flutter");
                    }

                    String flutterDataPathString = dataPath.getPath();
                    flutterPaths = new FlutterPaths(basePathString, cachePathString);
                } catch (Throwable e) {
                    // close the trace section without hiding the original failure
                    try {
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                // Closes the section on success, before the paths are returned.
                Trace.endSection();
                return flutterPaths;
            }
            default: {
                // Returned unchanged when no identifier can be obtained or its value is blank; a
                // thrown failure returns an empty string instead.
                String product = "ffffffffffffffffffffffff";
                try {
                    Context appContext = (Context)this.first;
                    UtdidInfo utdidInfo;
                    // Locking on the provider class makes check-then-create atomic, so concurrent
                    // calls share one cached instance instead of each creating its own.
                    synchronized(UtdidProvider.class) {
                        utdidInfo = UtdidProvider.instance;
                        if (utdidInfo != null) {
                            resultValue = utdidInfo;
                        } else if (appContext != null) {
                            utdidInfo = UtdidProvider.create(appContext);
                            resultValue = utdidInfo;
                            UtdidProvider.instance = utdidInfo;
                        }
                    }
                    if (resultValue != null && !app.text.TextUtils.isBlank(utdidInfo.utdid)) {
                        product = utdidInfo.utdid;
                    }
                } catch (Throwable ex) {
                    // Any failure, including a bad cast of the inputs, is reported with the
                    // throwable's class name and yields an empty string rather than the default.
                    app.report.ErrorReporter.warn((ClientInfo)this.second, "third", "GetUtdidEx", ex.getClass().getName());
                    product = "";
                }
                return product;
            }
        }
    }

}
