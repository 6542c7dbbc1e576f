/*
 * Keeps four untyped slots whose meaning depends on the constructor that built the instance, and
 * hosts several unrelated roles that each cast those slots their own way. Calling a method meant
 * for another role fails with a cast or null error. The int constructor sets up one of three
 * modes. The default mode, used by getInstance, holds a service object and a pending upload queue
 * for upload, processPendingList and sendImmediately. Mode 3 holds a reference map and queue for
 * register and cleanupReference, and mode 6 holds the modem keep-alive state for initProxy and the
 * stop methods. Other constructors or direct field writes prepare the EGL, factory, reCAPTCHA
 * continuation, OAID-lookup and emoji-metadata roles.
 */
package app.push.client;

import app.auth.AuthUserState;
import app.cache.Key;
import app.channel.ResultCallback;
import app.device.ChannelTask;
import app.device.IdProvider;
import app.device.KeepAliveCallback;
import app.device.MiuiRom;
import app.device.PushHelper;
import app.device.PushUtils;
import app.device.ReflectionHelper;
import app.device.UploadDataItem;
import app.diagnostics.ExceptionLogger;
import app.emoji.MetadataNode;
import app.emoji.TypefaceEmoji;
import app.events.Engine;
import app.events.EngineResource;
import app.events.Resource;
import app.events.ResourceReference;
import app.factory.WorkSchedulerFactory;
import app.flatbuffer.FlatTable;
import app.inject.Factory;
import app.logging.Logger;
import app.metadata.MetadataList;
import app.provider.Provider;
import app.recaptcha.RecaptchaContinuation;
import app.scheduling.WorkInitializer;
import app.scheduling.WorkScheduler;
import app.store.EventStore;
import app.sync.SynchronizationGuard;
import app.dispatch2.DispatchRunnable;
import app.text.StringHelper;
import app.threads.WorkerThreadFactory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.google.android.gms.internal.firebase_auth_api.zzaei;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.xiaomi.push.service.Y;
import com.xiaomi.push.service.z0_2;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

public final class PushClientManager implements ResultCallback, IdProvider, Factory, Continuation {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    public static volatile PushClientManager instance;

    // The four slots below hold different objects depending on the role the instance was built for.
    public Object tertiary;
    public Object quaternary;
    public Object secondary;
    public Object primary;

    public PushClientManager(Boolean flag, Double value) {
        this(flag, value, Boolean.FALSE, null);
    }

    /**
     * Builds the shared instance in int mode 0, which takes the default branch: a Y service in
     * tertiary and an empty pending list in quaternary. primary stays null until something assigns
     * it, and upload treats a null primary as not initialised.
     */
    public static PushClientManager getInstance() {
        if (instance == null) {
            synchronized (PushClientManager.class) {
                if (instance == null) {
                    instance = new PushClientManager(0);
                }
            }
        }
        return instance;
    }

    /**
     * Returns true at once when isMiuiPushEnabled is false. Otherwise it needs the named package
     * installed with versionCode at least 108, so 107 gives false. Any lookup exception, such as
     * the package being absent, also gives false.
     */
    public static boolean isXmsfAvailable(Context context) {
        if (PushServiceClient.getInstance(context).isMiuiPushEnabled()) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("com.xiaomi.xmsf", 4);
                if (packageInfo != null && packageInfo.versionCode >= 108) {
                    return true;
                }
            } catch (Exception unused) {
            }
            return false;
        }
        return true;
    }

    /**
     * Throws when eglGetError reports anything other than 12288. The message joins the caller's
     * label with the hex code, so label "draw" and code 12289 give "draw: EGL error: 0x3001".
     */
    public static void checkEglError(String str) {
        int eglGetError = EGL14.eglGetError();
        if (eglGetError != 12288) {
            throw new RuntimeException(StringHelper.builder(str, ": EGL error: 0x").append(Integer.toHexString(eglGetError)).toString());
        }
    }

    /**
     * True only when both slots are non-null.
     */
    @Override
    public boolean isSupported() {
        return (Class) secondary != null && tertiary != null;
    }

    /**
     * Mode-6 setup, done through reflection. It stores the telephony manager in primary and the
     * boolean support result in secondary, leaving secondary FALSE if the result isn't a Boolean.
     * It registers a KeepAliveCallback only when support is true, then puts an Integer feature
     * version into the AtomicReference. When Build.PRODUCT is "xuanyuan" nothing is touched. A
     * throwable at any step is logged and stops the rest, so earlier assignments stay in place.
     */
    public void initProxy() {
        try {
            if (!PushUtils.hasXmsf(MiuiRom.appContext)) {
                Logger.warn("[Proxy] NO XMSF NO Support");
                return;
            }
            if (!TextUtils.equals(Build.PRODUCT, "xuanyuan")) {
                Object manager = ReflectionHelper.invokeStatic("miui.telephony.TelephonyManagerEx", "getDefault");
                primary = manager;
                if (manager == null) {
                    Logger.logTagged("HwKaMgr", "[Proxy] TelephonyManagerEx does not exist");
                    return;
                }
                Object supported = ReflectionHelper.invokeMethod(manager, "isModemTcpKaSupported");
                if (supported instanceof Boolean) {
                    secondary = (Boolean) supported;
                }
                Logger.logTagged("HwKaMgr", "[Proxy] hardware heartbeat supportability:" + (Boolean) secondary);
                if ((Boolean) secondary) {
                    Object[] args = {new KeepAliveCallback(this)};
                    ReflectionHelper.invokeMethod(primary, "registerModemTcpKaCallback", args);
                }
                Object version = ReflectionHelper.invokeMethod(primary, "getTcpKeepAliveFeatureSupportVersion");
                if (version instanceof Integer) {
                    Integer versionNumber = (Integer) version;
                    ((AtomicReference) tertiary).set(versionNumber);
                }
            }
        } catch (Throwable e) {
            ExceptionLogger.log("[Proxy] exception occurred when proxy TME init, exception: ", "HwKaMgr", e);
        }
    }

    /**
     * Returns false for a null item or one rejected by z0_2.d(item, true). Otherwise it either
     * sends now and returns that result, or queues the item and returns true. Sending needs three
     * things together: a Context in primary, a non-empty channel, and either a configured appId or
     * isXmsfAvailable.
     */
    public synchronized boolean upload(UploadDataItem item) {
        if (item == null) {
            return false;
        }
        if (z0_2.d(item, true)) {
            return false;
        }
        boolean noChannel;
        // TextUtils.isEmpty(null) is true, so noChannel depends only on item.channel.
        if (TextUtils.isEmpty(item.channel) && TextUtils.isEmpty(null)) {
            noChannel = true;
        } else {
            noChannel = false;
        }
        Context context = (Context) primary;
        boolean initialized;
        if (context != null) {
            initialized = true;
        } else {
            initialized = false;
        }
        boolean noAppId;
        if (context != null && (((RegisterConfig) PushConfigProvider.getInstance(context).config).appId != null || isXmsfAvailable((Context) primary))) {
            noAppId = false;
        } else {
            noAppId = true;
        }
        if (initialized && !noChannel && !noAppId) {
            Logger.info("MiTinyDataClient Send item immediately." + item.id);
            // Defaults are filled only when absent: a generated id, our package name, and the
            // current time when the timestamp is zero or negative.
            if (TextUtils.isEmpty(item.id)) {
                item.id = com.xiaomi.push.service.U_2.i();
            }
            if (TextUtils.isEmpty(item.channel)) {
                item.channel = null;
            }
            if (TextUtils.isEmpty(item.packageName)) {
                item.packageName = ((Context) primary).getPackageName();
            }
            if (item.timestamp <= 0L) {
                item.setTimestamp(System.currentTimeMillis());
            }
            return sendImmediately(item);
        }
        // Only the first failing reason is logged, checked in the order channel, init, appId.
        if (noChannel) {
            Logger.info("MiTinyDataClient Pending " + item.category + " reason is com.xiaomi.xmpushsdk.tinydataPending.channel");
        } else if (!initialized) {
            Logger.info("MiTinyDataClient Pending " + item.category + " reason is com.xiaomi.xmpushsdk.tinydataPending.init");
        } else if (noAppId) {
            Logger.info("MiTinyDataClient Pending " + item.category + " reason is com.xiaomi.xmpushsdk.tinydataPending.appId");
        }
        addPending(item);
        return true;
    }

    /**
     * Duplicates, as judged by UploadDataItem.equals, are ignored. The list is capped at 100:
     * adding a 101st item drops the oldest at index 0.
     */
    public void addPending(UploadDataItem item) {
        synchronized ((ArrayList) quaternary) {
            if (!((ArrayList) quaternary).contains(item)) {
                ((ArrayList) quaternary).add(item);
                if (((ArrayList) quaternary).size() > 100) {
                    ((ArrayList) quaternary).remove(0);
                }
            }
        }
    }

    /**
     * Needs secondary to be TRUE and a manager in primary. It calls the reflective stop with
     * argument 1, does not act on the result, and logs any throwable instead of rethrowing.
     */
    public void stopTcpMonitorRegister() {
        try {
            if (!(Boolean) secondary) {
                Logger.logTagged("HwKaMgr", "[Proxy] not support modem keep alive when stop tcp monitor register");
                return;
            }
            Object manager = primary;
            if (manager == null) {
                Logger.logTagged("HwKaMgr", "[Proxy] TelephonyManagerEx does not exist when stop tcp monitor register");
                return;
            }
            Object result = ReflectionHelper.invokeMethod(manager, "stopTcpMonitorRegister", 1);
            if (result instanceof Integer) {
                ((Integer) result).getClass();
            }
        } catch (Throwable e) {
            ExceptionLogger.log("[Proxy] exception occurred in stopping tcp monitor register, exception: ", "HwKaMgr", e);
        }
    }

    /**
     * ResultCallback role: records the failure code "sqlite_error" with its message and details.
     * success writes primary instead.
     */
    @Override
    public void error(Object details, String message) {
        secondary = "sqlite_error";
        tertiary = message;
        quaternary = details;
    }

    /**
     * Factory role: each call pulls fresh values from the four providers and builds a new
     * WorkInitializer, so nothing is cached between calls.
     */
    @Override
    public Object get() {
        Executor executor = (Executor) ((Provider) primary).get();
        EventStore store = (EventStore) ((Provider) secondary).get();
        WorkScheduler scheduler = (WorkScheduler) ((WorkSchedulerFactory) tertiary).get();
        SynchronizationGuard guard = (SynchronizationGuard) ((Provider) quaternary).get();
        return new WorkInitializer(executor, store, scheduler, guard);
    }

    /**
     * A new weak reference replaces any earlier one for the key. The old one loses its resource
     * and is cleared, so when cleanupReference later sees it, the null resource stops it from
     * reporting a release.
     */
    public synchronized void register(Key key, EngineResource resource) {
        ResourceReference reference = new ResourceReference(key, resource, (ReferenceQueue) tertiary);
        ResourceReference previous = (ResourceReference) ((HashMap) secondary).put(key, reference);
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    /**
     * Same preconditions and error handling as stopTcpMonitorRegister, but invokes
     * stopTcpKeepAlive.
     */
    public void stopTcpKeepAlive() {
        try {
            if (!(Boolean) secondary) {
                Logger.logTagged("HwKaMgr", "[Proxy] not support modem keep alive when stop tcp keep alive");
                return;
            }
            Object manager = primary;
            if (manager == null) {
                Logger.logTagged("HwKaMgr", "[Proxy] TelephonyManagerEx does not exist when stop tcp keep alive");
                return;
            }
            Object result = ReflectionHelper.invokeMethod(manager, "stopTcpKeepAlive", 1);
            if (result instanceof Integer) {
                ((Integer) result).getClass();
            }
        } catch (Throwable e) {
            ExceptionLogger.log("[Proxy] exception occurred in stopping tcp keep alive, exception: ", "HwKaMgr", e);
        }
    }

    /**
     * Takes a snapshot and empties the queue under the list's lock, then uploads each item outside
     * it. Items that still can't be sent are queued again by upload itself.
     */
    public void processPendingList(String str) {
        Logger.info("MiTinyDataClient.processPendingList(" + str + ")");
        ArrayList arrayList = new ArrayList();
        synchronized ((ArrayList) this.quaternary) {
            arrayList.addAll((ArrayList) this.quaternary);
            ((ArrayList) this.quaternary).clear();
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            upload((UploadDataItem) it.next());
        }
    }

    /**
     * Returns false only when z0_2.d(item, false) rejects the item. With secondary TRUE, the
     * serialized item goes out as a SEND_TINYDATA service intent; a null payload is only logged,
     * yet the method still returns true. Otherwise a PushTask of kind 0 runs on the Y service's
     * executor.
     */
    public boolean sendImmediately(UploadDataItem item) {
        if (z0_2.d(item, false)) {
            return false;
        }
        if ((Boolean) secondary) {
            Logger.info("MiTinyDataClient Send item by PushServiceClient.sendTinyData(ClientUploadDataItem)." + item.id);
            PushServiceClient client = PushServiceClient.getInstance((Context) primary);
            Intent intent = client.createServiceIntent();
            byte[] payload = PushHelper.serialize(item);
            if (payload == null) {
                Logger.warn("send TinyData failed, because tinyDataBytes is null.");
            } else {
                intent.setAction("com.xiaomi.mipush.SEND_TINYDATA");
                intent.putExtra("mipush_payload", payload);
                client.sendIntent(intent);
            }
        } else {
            Y service = (Y) this.tertiary;
            service.executor.execute(new PushTask(0, service, item));
        }
        return true;
    }

    /**
     * The map entry for the key is removed under the lock. Only a retained reference that still
     * holds a resource goes on, and the Engine is told outside the lock with a new EngineResource
     * wrapping that resource.
     */
    public void cleanupReference(ResourceReference reference) {
        Resource resource;
        synchronized (this) {
            ((HashMap) secondary).remove(reference.key);
            if (!reference.retained || (resource = reference.resource) == null) {
                return;
            }
        }
        EngineResource engineResource = new EngineResource(resource, true, false, reference.key, (Engine) quaternary);
        ((Engine) quaternary).onResourceReleased(reference.key, engineResource);
    }

    /**
     * Binds the context in secondary to the surface in tertiary for both drawing and reading, and
     * throws if EGL refuses.
     */
    public void makeCurrent() {
        EGLDisplay display = (EGLDisplay) primary;
        EGLSurface surface = (EGLSurface) this.tertiary;
        if (!EGL14.eglMakeCurrent(display, surface, surface, (EGLContext) secondary)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    public void makeNothingCurrent() {
        EGLDisplay display = (EGLDisplay) primary;
        EGLSurface surface = EGL14.EGL_NO_SURFACE;
        if (!EGL14.eglMakeCurrent(display, surface, surface, EGL14.EGL_NO_CONTEXT)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    /**
     * EGL teardown runs only while primary holds a real display, in the order surface, context,
     * thread release, terminate. The Surface is released either way. The slots are then reset to
     * the EGL "no" sentinels, so later display checks see this instance as released.
     */
    public void release() {
        if (!Objects.equals((EGLDisplay) primary, EGL14.EGL_NO_DISPLAY)) {
            EGL14.eglDestroySurface((EGLDisplay) primary, (EGLSurface) tertiary);
            EGL14.eglDestroyContext((EGLDisplay) primary, (EGLContext) secondary);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate((EGLDisplay) primary);
        }
        ((Surface) quaternary).release();
        primary = EGL14.EGL_NO_DISPLAY;
        secondary = EGL14.EGL_NO_CONTEXT;
        tertiary = EGL14.EGL_NO_SURFACE;
        quaternary = null;
    }

    @Override
    public void success(Object value) {
        primary = value;
    }

    /**
     * Continuation role. A successful task's result is passed through unchanged. For a failure
     * that zzaei.zzd accepts, it creates auth.l if missing, fetches a token for the key and
     * action, then chains the stored continuation followed by a ChannelTask. Any other failure is
     * logged and returned as a failed task with the same exception.
     */
    @Override
    public Object then(Task task) {
        RecaptchaAction action = (RecaptchaAction) primary;
        FirebaseAuth auth = (FirebaseAuth) this.secondary;
        String key = (String) this.tertiary;
        RecaptchaContinuation continuation = (RecaptchaContinuation) this.quaternary;
        if (task.isSuccessful()) {
            return Tasks.forResult(task.getResult());
        }
        Exception exception = task.getException();
        com.google.android.gms.common.internal.I_2.g(exception);
        if (zzaei.zzd(exception)) {
            if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                Log.i("RecaptchaCallWrapper",
                        "Falling back to recaptcha enterprise flow for action ".concat(String.valueOf(action)));
            }
            // The null check happens before taking the lock; only the assignment itself is
            // synchronized on auth.
            if (auth.l == null) {
                AuthUserState created = new AuthUserState(auth.a, auth);
                synchronized (auth) {
                    auth.l = created;
                }
            }
            AuthUserState state = auth.l;
            Task retryTask = state.fetchToken(key, Boolean.FALSE, action);
            ChannelTask next = new ChannelTask(key, state, action, continuation, 12);
            return retryTask.continueWithTask(continuation).continueWithTask(next);
        }
        Log.e("RecaptchaCallWrapper",
                "Initial task failed for action " + action + "with exception - " + exception.getMessage());
        return Tasks.forException(exception);
    }

    /**
     * tertiary gets the Boolean flag && otherFlag. Through the two-argument constructor otherFlag
     * is FALSE, so tertiary is FALSE there.
     */
    public PushClientManager(Boolean flag, Double value, Boolean otherFlag, Double otherValue) {
        this.secondary = flag;
        this.primary = value;
        this.tertiary = flag && otherFlag;
        this.quaternary = otherValue;
    }

    /**
     * Calls the stored Method on the stored target with the Context. It returns null when either
     * is missing, when the call returns null, or when it throws, and a throw is logged.
     */
    @Override
    public String getOaid() {
        Context context = (Context) this.primary;
        Method method = (Method) this.quaternary;
        Object obj = this.tertiary;
        if (obj != null && method != null) {
            try {
                Object invoke = method.invoke(obj, context);
                if (invoke != null) {
                    return (String) invoke;
                }
            } catch (Exception e) {
                Logger.error("miui invoke error", e);
            }
        }
        return null;
    }

    /**
     * Builds emoji lookup data from a flatbuffer table. Each vector is read by adding the field
     * offset to the table position, following the int stored there, and reading the vector's
     * length at its start. Example: position 100 and field offset 8 point to 108; if 108 holds 20,
     * the length sits at 128. secondary holds two chars per entry, and each entry's code point
     * from field 4 is written at index*2. A code point needing one char leaves its second slot at
     * char zero.
     */
    public PushClientManager(Typeface typeface, MetadataList metadataList) {
        this.quaternary = typeface;
        this.primary = metadataList;
        this.tertiary = new MetadataNode(1024);
        int listOffset = metadataList.offset(6);
        int charCount;
        if (listOffset != 0) {
            int vectorStart = listOffset + metadataList.position;
            int vectorPosition = ((ByteBuffer) metadataList.buffer).getInt(vectorStart) + vectorStart;
            charCount = ((ByteBuffer) metadataList.buffer).getInt(vectorPosition);
        } else {
            charCount = 0;
        }
        this.secondary = new char[charCount * 2];
        int countOffset = metadataList.offset(6);
        int count;
        if (countOffset != 0) {
            int vectorStart = countOffset + metadataList.position;
            int vectorPosition = ((ByteBuffer) metadataList.buffer).getInt(vectorStart) + vectorStart;
            count = ((ByteBuffer) metadataList.buffer).getInt(vectorPosition);
        } else {
            count = 0;
        }
        for (int index = 0; index < count; index++) {
            TypefaceEmoji emoji = new TypefaceEmoji(this, index);
            FlatTable idTable = emoji.getMetadata();
            int idOffset = idTable.offset(4);
            Character.toChars(idOffset != 0 ? ((ByteBuffer) idTable.buffer).getInt(idOffset + idTable.position) : 0, (char[]) this.secondary, index * 2);
            FlatTable lengthTable = emoji.getMetadata();
            int codepointsOffset = lengthTable.offset(16);
            int codepointsLength;
            if (codepointsOffset != 0) {
                int vectorStart = codepointsOffset + lengthTable.position;
                int vectorPosition = ((ByteBuffer) lengthTable.buffer).getInt(vectorStart) + vectorStart;
                codepointsLength = ((ByteBuffer) lengthTable.buffer).getInt(vectorPosition);
            } else {
                codepointsLength = 0;
            }
            // Every entry must have at least one code point in its field-16 vector; zero or a
            // missing field makes construction throw.
            if (!(codepointsLength > 0)) {
                throw new IllegalArgumentException("invalid metadata codepoint length");
            }
            MetadataNode root = (MetadataNode) this.tertiary;
            FlatTable sizeTable = emoji.getMetadata();
            int sizeOffset = sizeTable.offset(16);
            int size;
            if (sizeOffset != 0) {
                int vectorStart = sizeOffset + sizeTable.position;
                int vectorPosition = ((ByteBuffer) sizeTable.buffer).getInt(vectorStart) + vectorStart;
                size = ((ByteBuffer) sizeTable.buffer).getInt(vectorPosition);
            } else {
                size = 0;
            }
            // Inserts the emoji into the MetadataNode tree over its code point positions 0 to
            // size-1, with the length read again from field 16.
            root.put(emoji, 0, size - 1);
        }
    }

    /**
     * Mode 3 sets up a reference map, a ReferenceQueue and a single-thread executor. Mode 6 sets
     * up the keep-alive state, with support starting FALSE. Any other value sets up the Y service
     * and pending list used by the upload path.
     */
    public PushClientManager(int mode) {
        switch (mode) {
            case 3: {
                Executor executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory(1));
                secondary = new HashMap<>();
                tertiary = new ReferenceQueue<>();
                primary = executor;
                // The DispatchRunnable is submitted right away, before the constructor returns.
                executor.execute(new DispatchRunnable(this, 3));
                return;
            }
            case 6:
                secondary = Boolean.FALSE;
                tertiary = new AtomicReference<>();
                quaternary = new CopyOnWriteArraySet<>();
                return;
            default:
                tertiary = new Y(this);
                quaternary = new ArrayList<>();
                return;
        }
    }

    /**
     * Leaves every slot null; a role's slots must be filled before any of its methods are used.
     */
    public PushClientManager() {
    }
}
