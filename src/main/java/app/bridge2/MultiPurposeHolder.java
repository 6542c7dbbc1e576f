/*
 * A general-purpose holder that takes one of many unrelated roles, chosen by the int kind set in
 * its constructor. Each role keeps its state in the two untyped slots payload and peer, and every
 * method casts them to the types its role's constructor stored there. Calling a method on a holder
 * built for another role therefore fails with a ClassCastException. Some methods come in pairs
 * that share state: acquireFileLock then releaseFileLock; addField then toString for kind 11; and
 * the int constructor before releaseKeyLock (most kinds) or pollMotionEvent (kind 15).
 */
package app.bridge2;

import demux.ActivateAction;
import demux.BitReader;
import demux.DemuxState;
import demux.PidHandler;
import demux.ScheduledPool;

import keys.DataKey;

import app.events.CacheKey;
import app.events.CacheStrategy;
import app.events.LoadCallback;
import app.events.LoadSession;

import loader.FetchRequest;

import bits.Hasher;
import bits.PendingRequest;

import mapping.FlowMapper;

import analytics.AppMeasurementComponent;
import analytics.EventTable;
import analytics.ResultApplier;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.flutter.AdjustSdk;
import com.alipay.android.phone.mrpc.core.aa_2;
import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.bumptech.glide.load.data.d_2;
import com.bumptech.glide.load.data.e_2;
import com.google.android.gms.internal.measurement.zzda;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import checks.Preconditions;

import kotlin.Unit;

import io.sentry.SentryOptions;
import io.sentry.protocol.y_2;
import io.sentry.protocol.z_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.bridge3.EventRelay;
import app.core.DispatchHolder;
import app.holder.TaggedHolder;

import instance.cache.PropertyReader;
import instance.cache.StringLookup;

import parsing.ActionRunnable;
import parsing.BorderItem;

import auth.AuthResult;

import channels.ChannelName;
import channels.PlatformChannel;

import handlers.MessageHandler;

import messaging.Messenger;

import cursor.CursorMap;
import cursor.PointerView;

import touch.PointerHolder;

import storage.PlainPropertyReader;

import secure.SecureStore;

import codec.Base64Codec;

import media.MediaItem;
import media.SizeInfo;

import listeners.SizeListener;

import flow.FlowCollectorHolder;
import flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import dispatch.Dispatcher;

import input.InputEventHolder;

import locks.LockEntry;

import pools.ObjectPool;

import views.ViewHelper;

import startup.AuthState;

import text.Strings;

/**
 * Implements many callback interfaces at once, so one instance can be registered wherever any of
 * these roles is expected. Only the methods matching the instance's kind are meaningful.
 */
public final class MultiPurposeHolder implements ActivateAction, d_2, SizeListener,
FlowCollectorHolder, ResultApplier, StringLookup, OnSuccessListener, OnSessionTrackingFailedListener{
    public static MultiPurposeHolder sharedInstance;

    /**
     * Role selector fixed at construction; toString and two constructors branch on it, for example
     * 11 for a field list, 15 for a motion-event buffer and 16 for a cached property reader.
     */
    public final int kind;
    /**
     * Role-specific state, cast per method: for example an ArrayList for kind 11, a FileChannel
     * for the file lock, or a LongSparseArray for kind 15.
     */
    public Object payload;
    public Object peer;
    /** A blocking job's hand-off (com.google.firebase.messaging.g_2 kind 6): the latch counted down when result is set. */
    public Object latch;
    public Object result;

    public MultiPurposeHolder(int kind, Object peer, Object payload){
        this.kind = kind;
        this.peer = peer;
        this.payload = payload;
    }

    /**
     * Failure callback for a fetch; it reports the failure only while the session's active request
     * is still this exact request.
     */
    @Override
    public void b(Exception exc) {
        LoadSession session = ((LoadSession) peer);
        FetchRequest request =  (FetchRequest) payload;
        FetchRequest currentRequest = session.activeRequest;
        // A null or different active request means this fetch is stale, so it is dropped.
        if (currentRequest == null || currentRequest != request) return;

        LoadCallback loadCallback = session.callback;
        CacheKey cacheKey = session.originalKey;
        e_2 dataFetcher =  request.fetcher;
        loadCallback.onFetchFailed(cacheKey, exc, dataFetcher, dataFetcher.d());
    }

    public static CursorMap sharedCache;

    public static DataReportResult lastReport;
    public static MultiPurposeHolder instance;

    /**
     * Takes an exclusive lock on a file in the app files directory, blocking in channel.lock()
     * until it is granted. It returns a holder with payload = channel and peer = lock, which is
     * the layout releaseFileLock expects, or null on failure.
     */
    public static MultiPurposeHolder acquireFileLock(Context applicationContext) {
        FileLock fileLockInstance = null;
        FileChannel channel = null;
        try {
            File fileForLock = new File(applicationContext.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(fileForLock, "rw").getChannel();
            fileLockInstance = channel.lock();
            return new MultiPurposeHolder(5, channel, fileLockInstance, false);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e(
                "CrossProcessLock",
                "encountered error while creating and acquiring the lock, ignoring",
                e);
        }

        // release the lock on any error
        if (fileLockInstance != null) {
            try {
                fileLockInstance.release();
            } catch (IOException ignored) {
            }
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }
        // Null tells the caller no lock is held; whatever was opened has already been released or
        // closed above.
        return null;
    }

    /**
     * The trailing boolean only tells this overload apart from the three-argument one; note that
     * object1 goes to payload here but to peer there.
     */
    public MultiPurposeHolder(int kind, Object object1, Object object2, boolean nothing) {
        this.kind = kind;
        this.payload = object1;
        this.peer = object2;
    }

    /**
     * Appends "key=value" to the kind-11 field list that toString later joins, for example "id=7".
     */
    public void addField(Object object, String key) {
        String element = Strings.concat(key, "=", String.valueOf(object));
        ((ArrayList) payload).add(element);
    }

    /**
     * Reads a table from the buffer and creates a reader for each non-zero 13-bit id not yet
     * registered in demux.readers. The data is ignored unless its first byte is 0 and the high bit
     * of the second byte is set.
     */
    @Override
    public void parsePackets(BorderItem borderItem) {
        DemuxState demux = (DemuxState) peer;
        SparseArray readers = demux.readers;
        Hasher bitArray = (Hasher) payload;
        if (borderItem.readUnsignedByte() != 0) {
            return;
        } else if ((borderItem.readUnsignedByte() & 0x80) == 0) {
            return;
        } else {
            borderItem.skipBytes(6);
            // each entry is 4 bytes: a 16-bit number, 3 reserved bits and a 13-bit id
            int entryCount = (borderItem.bytesLeft() / 4);
            int i = 0;
            while (i < entryCount) {
                // The four entry bytes are copied into the shared 4-bit-array buffer and read from
                // position 0 each time.
                borderItem.readBytes(0, 4, bitArray.data);
                bitArray.setPosition(0);
                int value = bitArray.readBits(16);
                bitArray.skipBits(3);
                // An entry with a zero first field registers nothing; its 13 bits are skipped so
                // the loop stays aligned.
                if (value == 0) {
                    bitArray.skipBits(13);
                } else {
                    value = bitArray.readBits(13);
                    // Ids range 0 to 8191. A reader already present for an id is kept, so
                    // pendingCount rises only once per new id.
                    if (readers.get(value) == null) {
                        readers.put(value, new ScheduledPool(new PidHandler(demux, value)));
                        demux.pendingCount = (demux.pendingCount + 1);
                    }
                }
                i = i + 1;
            }
            // In any mode other than 2, the reader under key 0 is removed after the table is read.
            if (demux.mode != 2) {
                readers.remove(0);
            }
        }
    }

    @Override
    public void onTrackUpdate(ActionRunnable holder, PendingRequest pendingRequest, BitReader bitReader) {
    }

    /**
     * Success callback for the same fetch. Stale results are dropped as in b; otherwise cacheable
     * data is stored and the job is rescheduled, or the result goes straight to onFetchReady.
     */
    @Override
    public void f(Object objRes) {
        LoadSession obj = (LoadSession) peer;
        FetchRequest objReq = (FetchRequest) payload;
        FetchRequest currentRequest = obj.activeRequest;
        if (currentRequest == null || currentRequest != objReq) return;

        CacheStrategy cacheStrategy = obj.helper.cacheStrategy;
        // Only a non-null result whose source (the fetcher's d() value) the cache strategy accepts
        // is held back in pendingData.
        boolean isDecodeResult = objRes != null && cacheStrategy.isCacheable(objReq.fetcher.d());
        if (isDecodeResult) {
            obj.pendingData = objRes;
            obj.callback.reschedule(2);
            return;
        }
        LoadCallback loadCallback = obj.callback;
        DataKey datakey = objReq.sourceKey;
        e_2 dataFetcher =  objReq.fetcher;
        loadCallback.onFetchReady(datakey, objRes, dataFetcher, dataFetcher.d(), obj.originalKey);
    }

    /**
     * Clears both slots; any later method call on this holder would then throw a
     * NullPointerException.
     */
    public void reset() {
        payload = null;
        peer = null;
    }

    /**
     * Returns the cached value first, otherwise the reader's property. Only non-null values are
     * cached, so a missing key is looked up again on every call and returns fallback.
     */
    @Override
    public String getString(String key, String fallback) {
        ConcurrentHashMap cacheMap = (ConcurrentHashMap) payload;
        String value = (String) cacheMap.get(key);
        if (value != null) return value;
        value = ((PropertyReader) ((EventRelay) peer).reader).getProperty(key);
        if (value == null) return fallback;
        cacheMap.put(key, value);
        return value;
    }

    /**
     * Builds one z_2 per thread in map, filling it with the thread's name, priority, id, daemon
     * flag, state name and crashed flag. It returns null for an empty map.
     */
    public ArrayList collectThreadInfo(Map map, ArrayList crashedThreadIds, boolean ignoreCurrentThread) {
        Thread current = Thread.currentThread();
        boolean crashed;
        if ((map.isEmpty())) {
            return null;
        } else {
            ArrayList sentryThreads = new ArrayList();
            // The calling thread is added to the caller's map when absent, so it is always
            // reported; this changes the map passed in.
            if (!map.containsKey(current)) {
                map.put(current, current.getStackTrace());
            }
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Thread thread = (Thread) entry.getKey();
                // Because && binds tighter than ||, this reads as (current thread and not
                // ignoreCurrentThread) or (the id appears in crashedThreadIds).
                crashed = thread == current && !ignoreCurrentThread || crashedThreadIds != null &&
                crashedThreadIds.contains(Long.valueOf(thread.getId()));
                StackTraceElement[] sentryFrames = (StackTraceElement[]) entry.getValue();
                z_2 sentryThread = new z_2();

                sentryThread.c = thread.getName();
                sentryThread.b = thread.getPriority();
                sentryThread.a = Long.valueOf(thread.getId());
                sentryThread.g = Boolean.valueOf(thread.isDaemon());
                sentryThread.d = thread.getState().name();
                sentryThread.e = Boolean.valueOf(crashed);

                ArrayList sentryFramesList = ((DispatchHolder)payload).getStackFrames(sentryFrames, false);
                // Frames are attached only when SentryOptions allows stack traces and at least one
                // frame was produced.
                if (((SentryOptions) peer).isAttachStacktrace() &&
                sentryFramesList != null && !sentryFramesList.isEmpty()) {
                    y_2 sentryStacktrace = new y_2(sentryFramesList);
                    sentryStacktrace.c = Boolean.TRUE;
                    sentryThread.i = sentryStacktrace;
                }
                sentryThreads.add(sentryThread);
            }
            return sentryThreads;
        }
    }

    /**
     * Passes the event to the sink held in payload. A RemoteException is logged through the
     * measurement component's error log when that component exists and is never rethrown.
     */
    public void forwardEvent(Bundle bundle, String origin, String name, long timestamp) {
        MultiPurposeHolder this_ = this;
        zzda eventSink = (zzda)this_.payload;
        try {
            eventSink.zze(origin, name, bundle, timestamp);
            return;
        } catch (RemoteException e) {
            AppMeasurementDynamiteService service = (AppMeasurementDynamiteService) this_.peer;
            AppMeasurementComponent appComp = service.a;
            if (appComp != null) {
                EventTable logger = appComp.logger;
                // The logger must pass this initialization check before its errorLog is used.
                AppMeasurementComponent.checkInitialized(logger);
                logger.errorLog.log(e, "Event interceptor threw exception");
            }
            return;
        }
    }

    /**
     * Returns and removes the stored event for the requested id, discarding stored events with
     * smaller ids. For example, with ids {3,5,7} queued, a request for 5 drops 3, polls 5 and
     * leaves 7; an id never stored yields null.
     */
    public MotionEvent pollMotionEvent(InputEventHolder inputEventHolder) {
        long id = inputEventHolder.id;
        LongSparseArray events = (LongSparseArray) payload;
        PriorityQueue pendingIds = (PriorityQueue) peer;
        // drop events older than the requested one
        while (!pendingIds.isEmpty() && (Long) pendingIds.peek() < id) {
            events.remove((Long) pendingIds.poll());
        }
        // The peer queue is a min-heap of ids, so a matching id can only be at the head after the
        // loop above.
        if (!pendingIds.isEmpty() && ((Long) pendingIds.peek()).longValue() == id) {
            pendingIds.poll();
        }
        MotionEvent event = (MotionEvent) events.get(id);
        events.remove(id);
        return event;
    }

    /**
     * Decrements the holder count for key under the holder's monitor. At zero it removes the entry
     * and recycles it into the pool if the pool holds fewer than 10. For example, holders 2
     * becomes 1 and the entry stays; holders 1 becomes 0 and the entry is removed.
     */
    public void releaseKeyLock(String key) {
        LockEntry lockEntry;
        synchronized (this) {
            Object entry = ((HashMap) payload).get(key);
            Preconditions.checkNotNull(entry, "Argument must not be null");
            lockEntry = (LockEntry) entry;
            if (lockEntry.holders < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + key + ", interestedThreads: " + lockEntry.holders);
            } else {
                lockEntry.holders -= 1;
                if (lockEntry.holders == 0) {
                    LockEntry aquiredLock = (LockEntry) ((HashMap) payload)
                    .remove((Object) key);
                    // The removed entry must be the one counted above; otherwise the map and
                    // counts disagree and an exception is thrown.
                    if (aquiredLock.equals((Object)lockEntry)) {
                        ObjectPool pool = (ObjectPool) peer;
                        synchronized ((ArrayDeque)pool.pool) {
                            if (((ArrayDeque)pool.pool).size() < 10) {
                                ((ArrayDeque)pool.pool).offer((Object)aquiredLock);
                            }
                        }
                    } else {
                        throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lockEntry + ", but actually removed: " + aquiredLock + ", safeKey: " + key);
                    }
                }
            }
        }
        // The key's lock is unlocked only after the bookkeeping, and outside the monitor.
        lockEntry.lock.unlock();
    }

    /**
     * Releases the lock from acquireFileLock before closing its channel; errors are logged and
     * ignored.
     */
    public void releaseFileLock() {
        try {
            ((FileLock)peer).release();
            ((FileChannel)payload).close();
        } catch (IOException e) {
            Log.e((String)"CrossProcessLock", (String)"encountered error while releasing, ignoring", (Throwable)e);
        }
    }

    /**
     * Updates the item with each positive dimension and passes [width, height] on. For example,
     * item 100x50 and size 0x80 give [100, 80]; a zero or negative value keeps the old one.
     */
    @Override
    public void applySize(Object obj) {
        SizeInfo sizeInfo =(SizeInfo) obj;
        MultiPurposeHolder this_ = this;
        MediaItem item = (MediaItem)this_.payload;
        if (sizeInfo.width > 0) item.width = sizeInfo.width;
        if (sizeInfo.height > 0) item.height = sizeInfo.height;
        int[] metricArr = new int[]{item.width, item.height};
        SizeListener listener = (SizeListener)this_.peer;
        listener.applySize((int[])metricArr);
    }

    /**
     * Rounds to whole pixels (12.5 becomes 13) and sets the same params object back on the view so
     * the new height takes effect.
     */
    public void setHeight(float f) {
        MultiPurposeHolder holder = this;
        ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams)holder.payload);
        layoutParams.height = Math.round(f);
        ((FrameLayout)holder.peer).setLayoutParams((ViewGroup.LayoutParams)layoutParams);
    }

    /**
     * Collects the upstream flow through a FlowMapper built around the downstream collector and
     * the peer dispatcher. COROUTINE_SUSPENDED is passed through; any other outcome becomes Unit.
     */
    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object obj = ((FlowCollectorHolder)payload).collect(new FlowMapper(flowCollector, (Dispatcher)peer,1), continuation);
        if (obj != CoroutineSingletons.COROUTINE_SUSPENDED) obj = Unit.INSTANCE;
        return obj;
    }

    /**
     * Turns the failure into a map of strings and forwards it, with the String held in payload,
     * only when AdjustSdk.a returns non-null. willRetry is sent as "true" or "false", and
     * jsonResponse only when present.
     */
    @Override
    public void onSessionTrackingFailed(AdjustSessionFailure adjustSessionFailure) {
        AdjustSdk adjustSdk =(AdjustSdk) peer;
        HashMap hashMap = new HashMap();
        hashMap.put("message", adjustSessionFailure.message);
        hashMap.put("timestamp", adjustSessionFailure.timestamp);
        hashMap.put("adid", adjustSessionFailure.adid);
        hashMap.put("willRetry", Boolean.toString(adjustSessionFailure.willRetry));
        JSONObject jSONObject = adjustSessionFailure.jsonResponse;
        if (jSONObject != null)
        hashMap.put("jsonResponse", jSONObject.toString());
        if ( AdjustSdk.a(adjustSdk) != null)
        AdjustSdk.a( adjustSdk).a((String)payload, hashMap, null);
    }

    /**
     * Completes the task held in payload with the auth result first, then calls AuthState.refresh
     * with the stored context.
     */
    @Override
    public void onSuccess(Object authResultObj) {
        MultiPurposeHolder this_ = this;
        AuthResult authResult = (AuthResult)authResultObj;
        ((TaskCompletionSource) this_.payload).setResult(authResult);
        AuthState.refresh((Context)this_.peer);
    }

    /**
     * Same as setHeight, applied to the width.
     */
    public void setWidth(float f) {
        MultiPurposeHolder holder = this;
        ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams)holder.payload);
        layoutParams.width = Math.round(f);
        ((FrameLayout)holder.peer).setLayoutParams((ViewGroup.LayoutParams)layoutParams);
    }

    /**
     * Kind 11 renders the peer's simple class name with the fields from addField, for example
     * "Foo{a=1, b=2}". Kind 16 returns fixed text, and other kinds fall back to Object.toString.
     */
    @Override
    public String toString() {
        if (kind != 16) {
            if (kind == 11) {
                StringBuilder stringBuilder = new StringBuilder(100);
                stringBuilder.append(peer.getClass().getSimpleName()).append('{');
                ArrayList arrayList = (ArrayList)payload;
                int size = arrayList.size();
                int index = 0;
                while (index < size) {
                    stringBuilder.append((String)arrayList.get(index));
                    if (index < size - 1) {
                        stringBuilder.append(", ");
                    }
                    ++index;
                }
                stringBuilder.append('}');
                return stringBuilder.toString();
            }
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SecurityResourcesReader{");
        sb.append("mKey=");
        sb.append("");
        sb.append(", encrypt=");
        sb.append(true);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Sets only kind and leaves both slots null; the boolean plays no part.
     */
    public MultiPurposeHolder(int n, boolean remove) {
        super();
        kind = n;
    }

    /**
     * A kind other than 16 builds two RPC service proxies from the same parameters. Kind 16 builds
     * the cache map and the reader that getString uses.
     */
    public MultiPurposeHolder(Context context, String name, int kind) {
        super();
        this.kind = kind;
        if (kind != 16) {
            this.payload = null;
            this.peer = null;
            aa_2 rpcParams = new aa_2();
            rpcParams.a(name);
            h_2 rpcFactory = new h_2((Context)context);
            Class bugTrackClass = BugTrackMessageService.class;
            this.payload = rpcFactory.a(bugTrackClass, rpcParams);
            Class dataReportClass = DataReportService.class;
            this.peer = rpcFactory.a(dataReportClass, rpcParams);
        } else {
            ConcurrentHashMap concurrentObj = new ConcurrentHashMap();
            this.payload = concurrentObj;
            EventRelay eventRelayObj = new EventRelay();
            String string = SecureStore.readSecret((Context)context, name, "agc_plugin_", "crypto");
            if (string != null) {
                try {
                    // A value that fails Base64 or UTF-8 decoding is treated as absent, which
                    // selects the plain reader below.
                    string = new String(Base64Codec.decode((String)string), "utf-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
                    Log.e("ReaderStrategy", "UnsupportedEncodingException" + ex.getMessage());
                    string = null;
                }
            } else {
                string = null;
            }
            // an encrypted store is only used when a key is present and the platform supports it
            eventRelayObj.reader = !TextUtils.isEmpty((CharSequence) string) &&
            Build.VERSION.SDK_INT >= 26 ? new TaggedHolder((Context)context, name) :
            new PlainPropertyReader((Context)context, name);
            this.peer = eventRelayObj;
        }
    }

    /**
     * The 4-byte buffer matches the 4-byte entries that parsePackets reads.
     */
    public MultiPurposeHolder(DemuxState demuxState) {
        super();
        this.kind = 4;
        this.peer = demuxState;
        Hasher bitArray = new Hasher(new byte[4], 4);
        this.payload = bitArray;
    }

    /**
     * Keeps the view's own MarginLayoutParams, so setWidth and setHeight change that same object;
     * the view must already have such params or the cast fails.
     */
    public MultiPurposeHolder(FrameLayout view) {
        super();
        this.kind = 12;
        this.peer = view;
        ViewGroup.MarginLayoutParams obj = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        this.payload = obj;
        if ((obj instanceof LinearLayout.LayoutParams)) {
            ((LinearLayout.LayoutParams) obj).gravity = 8388611;
        }
    }

    /**
     * The PointerHolder gets an EventRelay that points back to this holder.
     */
    public MultiPurposeHolder(PointerView pointerView, PointerHolder holder) {
        super();
        this.kind = 21;
        this.payload = pointerView;
        this.peer = holder;
        holder.eventRelay = new EventRelay(this);
    }

    /**
     * Kind 11: peer is the object being described, and payload collects the entries added with
     * addField.
     */
    public MultiPurposeHolder(Object peer) {
        super();
        this.kind = 11;
        this.peer = peer;
        ArrayList fields = new ArrayList();
        this.payload = fields;
    }

    /**
     * Kind 15 sets up the id-to-event store and id queue for pollMotionEvent; any other kind sets
     * up the key map and entry pool for releaseKeyLock.
     */
    public MultiPurposeHolder(int kind) {
        this.kind = kind;
        if (kind == 15) {
            this.payload = new LongSparseArray();
            this.peer = new PriorityQueue();
        } else {
            this.payload = new HashMap();
            ObjectPool pool = new ObjectPool((byte) 0, 5);
            this.peer = pool;
        }
    }

    /**
     * On API 33 and above the view gets its IME settings first. The dispatch holder is then given
     * this holder as owner so it can reach the view and input manager.
     */
    public MultiPurposeHolder(View view, InputMethodManager manager, DispatchHolder dispatchHolder) {
        super();
        this.kind = 13;
        if (Build.VERSION.SDK_INT >= 33) {
            ViewHelper.applyImeSettings(view);
        }
        this.peer = view;
        this.payload = manager;
        dispatchHolder.owner = this;
    }

    /**
     * Kind 19: creates the platform channel and installs a handler that refers back to this
     * holder.
     */
    public MultiPurposeHolder(Messenger messenger) {
        super();
        this.kind = 19;
        MessageHandler handler = new MessageHandler(this, 4);
        PlatformChannel channel = new PlatformChannel(messenger, "flutter/platform_views_2", ChannelName.INSTANCE, null);
        this.payload = channel;
        channel.setHandler(handler);
    }
}
