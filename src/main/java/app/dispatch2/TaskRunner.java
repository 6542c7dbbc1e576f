/*
 * Runs one of many unrelated jobs as a single Runnable, picked by the kind code fixed at
 * construction. Each job reads its inputs from the untyped slots first, second and third, whose
 * types change from kind to kind, so the constructor and kind used must match what run() casts, or
 * it throws ClassCastException. The jobs include acknowledging a received push message, saving a
 * camera image, forwarding lifecycle and plugin calls, storing a push token, feeding events and
 * upload outcomes into the measurement service, fetching an app instance id, replaying lifecycle
 * callbacks, finishing network request statistics, starting a payment activity and showing a modal
 * dialog. Many jobs return their outcome through a Handler post, a listener, a method result or a
 * monitor notify rather than through run() itself.
 */
package app.dispatch2;

import alert.BackKeyListener;
import alert.ConfirmClickListener;

import app.core.ActivityLifecycleDispatcher;
import app.core.MessageSender;
import app.core.PendingCall;

import app.dispatch.ActivateAction;

import app.push.client.PushConfigProvider;
import app.push.client.PushTokenStore;
import app.push.client.PushTokenType;
import app.push.client.RegisterConfig;

import callback.CompletionCallback;

import camera.CameraSession;

import channel.MethodResult;

import clock.WallClock;

import delivery.DeliveryRunnable;

import latch.LatchListener;

import log.Logger;

import measurement.AppInstanceIdClient;
import measurement.AppMeasurementComponent;
import measurement.AppMeasurementService;
import measurement.BatchMetadata;
import measurement.BatchUploadResult;
import measurement.CompositionResult;
import measurement.ConsentSettings;
import measurement.Dispatcher;
import measurement.EventBatchEntry;
import measurement.EventLogger;
import measurement.EventNames;
import measurement.EventParams;
import measurement.EventTable;
import measurement.EventUtils;
import measurement.MeasurementDatabase;
import measurement.MeasurementEvent;
import measurement.QueuedBatch;
import measurement.ResultSender;
import measurement.UploadBackoff;
import measurement.UploadBatch;
import measurement.UploadDatabase;
import measurement.UploadStatusListener;

import monitor.MonitorConfig;

import network.RequestTask;

import pay.PayLauncher;

import plugin.StateHolder;
import plugin.StateUpdate;

import posting.ResultRunnable;

import request.RequestContext;
import request.ResponseCallback;

import sampling.SamplingContext;

import service.ServiceHolder;

import stats.StatsCollector;

import tracking.EventTracker;

import app.device.MiuiRom;
import app.device.MultiHolder;
import app.device.MultiWrapper;
import app.device.NamedExecutor;
import app.device.ReflectUtils;

import work.WorkItem;

import worker.BackgroundCall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.Image;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.RequestMonitor;
import anet.channel.statist.RequestStatistic;
import anet.channel.status.NetworkStatusHelper;
import anet.channel.util.ALog;

import anetwork.channel.aidl.adapter.ParcelableInputStreamImpl;

import com.adjust.sdk.scheduler.AsyncTaskExecutor;
import com.google.android.gms.common.internal.I_2;
import com.google.android.gms.internal.measurement.zzaa;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.internal.measurement.zzcu;
import com.google.android.gms.internal.measurement.zzd;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * run() never reassigns kind or the three slots, so running the same instance twice repeats the
 * same job with the same inputs.
 */
public final class TaskRunner implements Runnable {

    // Selects which task run() performs.
    public final int kind;
    /**
     * Slot meaning depends on kind; for example kind 7 holds the token type, the Context and the
     * raw token string, while kind 13 holds the upload database, an AtomicReference that is both
     * result holder and lock, and the upload batch.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Fixes kind 6 but leaves every slot null; case 6 casts first to Handler, second to
     * BackgroundCall and third to MessageSender, so these public fields must be assigned before
     * run() is called.
     */
    public TaskRunner() {
        this.kind = 6;
    }

    /**
     * Push-token job: third carries a tilde-separated string from which case 7 pulls the "token:"
     * field, second is the Context used for the preferences file, and first picks the preference
     * key.
     */
    public TaskRunner(PushTokenType tokenType, Context context, String content) {
        this.kind = 7;
        this.third = content;
        this.second = context;
        this.first = tokenType;
    }

    @Override
    public final void run() {
        // Kinds 0 to 21 each have a case; any other kind value falls through to the default case,
        // which builds and shows a dialog on the Activity in second.
        switch (this.kind) {
            // Acknowledges a received message: third is the message wrapper, second the Context,
            // first the CountDownLatch used for the completion listener.
            case 0: {
                IntentMessage message = (IntentMessage) this.third;
                Intent intent = message.intent;
                // The id is read from "google.message_id" first and, only when that extra is
                // missing, from "message_id"; the same lookup is repeated below to fill the
                // bundle.
                String stringExtra = intent.getStringExtra("google.message_id");
                Task task;
                // With no usable id there is nothing to acknowledge, so an already-completed task
                // stands in and the listener below is still attached, letting a waiter on the
                // latch proceed.
                if (TextUtils.isEmpty(stringExtra == null ? intent.getStringExtra("message_id") : stringExtra)) {
                    task = Tasks.forResult(null);
                } else {
                    Bundle bundle = new Bundle();
                    Intent idIntent = message.intent;
                    String stringExtra1 = idIntent.getStringExtra("google.message_id");
                    bundle.putString("google.message_id", stringExtra1 == null ? idIntent.getStringExtra("message_id") : stringExtra1);
                    Intent productIntent = message.intent;
                    // The product id is added only when the extra is present, because
                    // getIntExtra's default of 0 could not be told apart from a real 0.
                    Integer valueOf = productIntent.hasExtra("google.product_id") ? Integer.valueOf(productIntent.getIntExtra("google.product_id", 0)) : null;
                    if (valueOf != null) {
                        bundle.putInt("google.product_id", valueOf.intValue());
                    }
                    Context context = (Context) this.second;
                    bundle.putBoolean("supports_message_handled", true);
                    MessengerClient client = MessengerClient.getInstance(context);
                    int requestId;
                    // The id is read and advanced under the client's monitor, so two runners
                    // sharing the client each get a distinct id; for example a counter at 7 gives
                    // this request 7 and leaves 8 for the next.
                    synchronized (client) {
                        requestId = client.nextRequestId;
                        client.nextRequestId = requestId + 1;
                    }
                    task = client.sendRequest(new MessengerRequest(requestId, 2, bundle, 0));
                }
                // Both branches reach this line, so the latch listener is registered on the
                // default listener executor whether a request was sent or not.
                task.addOnCompleteListener(ListenerExecutors.DEFAULT, new LatchListener((CountDownLatch) this.first));
                return;
            }
            case 1: {
                // Saves a captured image: first wraps the CameraSession, second is the Image and
                // third is the destination File.
                MultiWrapper multiWrapper = (MultiWrapper) this.first;
                File file = (File) this.third;
                CameraSession cameraSession = (CameraSession) multiWrapper.value;
                Image image = (Image) this.second;
                // Only plane 0 is copied; for a single-plane format such as JPEG that plane holds
                // the whole encoded picture.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                // The array is sized to the bytes left after the buffer's current position, and
                // get() then copies exactly that many.
                byte[] bArr = new byte[buffer.remaining()];
                buffer.get(bArr);
                FileOutputStream fileOutputStream = null;
                try {
                    try {
                        // The success path posts the absolute file path through the session's
                        // handler only after the write returns, so a listener never sees a path
                        // whose bytes were not written.
                        fileOutputStream = new FileOutputStream(file);
                        fileOutputStream.write(bArr);
                        ((Handler) cameraSession.messenger.handler).post(new ActivateAction(5, cameraSession.eventSink, file.getAbsolutePath()));
                    } catch (IOException unused) {
                        // An open or write failure is reported as "IOError" and the success post
                        // is skipped; the image and any open stream are still closed below.
                        cameraSession.messenger.sendError(cameraSession.eventSink, "IOError", "Failed saving image");
                    }
                    // The image is closed on every path, here and in the outer catch, once its
                    // bytes have been copied out.
                    image.close();
                    // The stream is null only when the FileOutputStream constructor itself threw,
                    // so there is nothing to close.
                    if (fileOutputStream == null) {
                        return;
                    }
                    try {
                        // A close failure is reported separately under "cameraAccess", so a single
                        // capture can yield a success post followed by an error.
                        fileOutputStream.close();
                        return;
                    } catch (IOException e) {
                        String message = e.getMessage();
                        cameraSession.messenger.sendError(cameraSession.eventSink, "cameraAccess", message);
                        return;
                    }
                } catch (Throwable th) {
                    // Unexpected throwables, such as a runtime failure while posting, still close
                    // the image and stream before being rethrown.
                    image.close();
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e2) {
                            String message2 = e2.getMessage();
                            cameraSession.messenger.sendError(cameraSession.eventSink, "cameraAccess", message2);
                        }
                    }
                    throw th;
                }
            }
            case 2:
                // Kinds 2 to 4 forward to static dispatcher helpers with second as the dispatcher,
                // third as the context, listener or pending call, and first as the work item or
                // callback.
                ActivityLifecycleDispatcher.runSampling((ActivityLifecycleDispatcher) this.second, (SamplingContext) this.third, (WorkItem) this.first);
                return;
            case 3:
                ActivityLifecycleDispatcher.runWithListener((ActivityLifecycleDispatcher) this.second, (LatchListener) this.third, (CompletionCallback) this.first);
                return;
            case 4:
                ActivityLifecycleDispatcher.runWithCall((ActivityLifecycleDispatcher) this.second, (PendingCall) this.third, (CompletionCallback) this.first);
                return;
            case 5:
                // The update is applied under the shared StateHolder.LOCK, and success(null) is
                // sent only after the lock is released, so the result callback never runs while
                // holding it.
                synchronized (StateHolder.LOCK) {
                    StateHolder.applyUpdate((StateHolder) this.first, (StateUpdate) this.second);
                }
                ((MethodResult) this.third).success(null);
                return;
            case 6: {
                BackgroundCall backgroundCall = (BackgroundCall) this.second;
                MessageSender messageSender = (MessageSender) this.third;
                Object obj;
                try {
                    // Runs the call on the current thread and delivers its value to the
                    // MessageSender through the Handler in first.
                    obj = backgroundCall.call();
                } catch (Exception unused) {
                    // Any Exception from the call is swallowed and delivered as a null result, so
                    // the receiver cannot tell a failed call from one that returned null.
                    obj = null;
                }
                ((Handler) this.first).post(new DeliveryRunnable(20, messageSender, obj));
                return;
            }
            case 7: {
                // Empty or null content means no token arrived; the job returns without logging or
                // notifying.
                if (TextUtils.isEmpty((String) this.third)) {
                    return;
                }
                String str = "";
                // Fields are split on "~"; the first non-empty one that starts with "token:" wins
                // and its value is everything after the first colon, so "a:1~token:abc:d" yields
                // "abc:d".
                for (String str2 : ((String) this.third).split("~")) {
                    if (!TextUtils.isEmpty(str2) && str2.startsWith("token:")) {
                        str = str2.substring(str2.indexOf(":") + 1);
                        break;
                    }
                }
                // No token field, or a field with an empty value, is logged as an incorrect token
                // and nothing is stored or notified.
                if (!TextUtils.isEmpty(str)) {
                    Logger.log("ASSEMBLE_PUSH : receive correct token");
                    Context context = (Context) this.second;
                    PushTokenType tokenType = (PushTokenType) this.first;
                    // Locking on the store class makes concurrent runners of this kind write the
                    // preferences file one at a time.
                    synchronized (PushTokenStore.class) {
                        String key = PushTokenStore.getTokenKey(tokenType);
                        // With no key for this token type nothing is written, yet the saved-token
                        // notification below is still sent.
                        if (TextUtils.isEmpty(key)) {
                            Logger.log("ASSEMBLE_PUSH : can not find the key of token used in sp file");
                        } else {
                            // Mode 0 is Context.MODE_PRIVATE; the token is stored under the type's
                            // key together with the current config's app token as
                            // "last_check_token".
                            SharedPreferences.Editor editor = context.getSharedPreferences("mipush_extra", 0).edit();
                            editor.putString(key, str).putString("last_check_token", ((RegisterConfig) PushConfigProvider.getInstance(context).config).appToken);
                            // Only these two token types also record a version number, under the
                            // same key with "_version" appended.
                            if (tokenType == PushTokenType.ASSEMBLE_PUSH_FTOS || tokenType == PushTokenType.ASSEMBLE_PUSH_FCM) {
                                String versionKey = PushTokenStore.getTokenKey(tokenType) + "_version";
                                HashMap fieldCache = ReflectUtils.fieldCache;
                                Object versionCode;
                                try {
                                    // The version code is read reflectively from a static field;
                                    // any failure, including the class being absent, is logged and
                                    // treated as no value.
                                    versionCode = ReflectUtils.getStaticField(MiuiRom.loadClass2(null, "com.xiaomi.assemble.control.AssembleConstants"),
                                            null, "ASSEMBLE_VERSION_CODE");
                                } catch (Exception e) {
                                    Log.w("JavaCalls",
                                            "Meet exception when call getStaticField 'ASSEMBLE_VERSION_CODE' in com.xiaomi.assemble.control.AssembleConstants, "
                                            + e);
                                    versionCode = null;
                                }
                                // A missing value becomes 0, so the version entry is always
                                // written for these two types.
                                Integer integer = (Integer) versionCode;
                                editor.putInt(versionKey, integer != null ? integer.intValue() : 0);
                            }
                            // "syncingToken" is reset to an empty string in the same edit, so it
                            // commits together with the new token.
                            editor.putString("syncingToken", "");
                            // apply() updates the in-memory preferences at once and writes to disk
                            // asynchronously, so the notification below can run before the file is
                            // on disk.
                            editor.apply();
                            Logger.log("ASSEMBLE_PUSH : update sp file success!");
                        }
                    }
                    // Sent outside the class lock, and also when the key lookup failed.
                    PushTokenStore.notifyTokenSaved((Context) this.second);
                    return;
                } else {
                    Logger.log("ASSEMBLE_PUSH : receive incorrect token");
                    return;
                }
            }
            case 8: {
                // Applies one event-batch entry to the measurement service: a null property value
                // removes the stored entry for the batch, any other value stores it.
                zzjc serviceWrapper = (zzjc) this.first;
                UploadBatch uploadBatch = (UploadBatch) this.third;
                // The worker-thread check runs before either branch, so this job must be executed
                // on the service's worker thread.
                serviceWrapper.a.checkWorkerThread();
                EventBatchEntry batchEntry = (EventBatchEntry) this.second;
                if (batchEntry.property.zza() == null) {
                    AppMeasurementService measurementService = serviceWrapper.a;
                    measurementService.removeEntry(batchEntry, uploadBatch);
                    return;
                } else {
                    AppMeasurementService measurementService = serviceWrapper.a;
                    measurementService.storeEntry(batchEntry, uploadBatch);
                    return;
                }
            }
            case 9: {
                // Processes one event for a batch, running it first through the app's event script
                // client when one is loaded.
                MeasurementEvent measurementEvent = (MeasurementEvent) this.second;
                UploadBatch uploadBatch = (UploadBatch) this.third;
                zzjc serviceWrapper = (zzjc) this.first;
                serviceWrapper.getClass();
                MeasurementEvent event = measurementEvent;
                AppMeasurementService service = serviceWrapper.a;
                // A "_cmp" event whose "_cis" parameter names either referrer source is logged and
                // renamed to "_cmpx", keeping its params, origin and timestamp, so it is processed
                // under the new name.
                if ("_cmp".equals(event.name)) {
                    EventParams params = event.params;
                    if (params != null) {
                        BaseBundle paramsBundle = params.bundle;
                        // An empty parameter bundle skips the check, leaving the event name
                        // unchanged.
                        if (paramsBundle.size() != 0) {
                            String string = paramsBundle.getString("_cis");
                            if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
                                service.logger().debug.logValue(event.toString(), "Event has been filtered ");
                                event = new MeasurementEvent("_cmpx", params, event.origin, event.timestamp);
                            }
                        }
                    }
                }
                // The name is taken after the possible rename, so the logs and script lookups
                // below use "_cmpx" for filtered events.
                String name = event.name;
                Dispatcher dispatcher = service.dispatcher;
                EventUtils eventUtils = service.eventUtils;
                AppMeasurementService.ensureInitialized(dispatcher);
                String appId = uploadBatch.appId;
                // No script client is used when the batch's app id is empty or has no entry in the
                // dispatcher's map; that path falls straight to processing the event as is.
                zzc eesClient = TextUtils.isEmpty(appId) ? null : (zzc) dispatcher.eventScripts.get(appId);
                if (eesClient != null) {
                    try {
                        AppMeasurementService.ensureInitialized(eventUtils);
                        // Parameters are turned into a map and the name is translated through the
                        // alias table, falling back to the original name when it has no mapping.
                        HashMap paramMap = EventUtils.toMap(event.params.toBundle(), true);
                        String mappedName = EventNames.mapName(name, EventNames.ALIASES, EventNames.NAMES);
                        // When the script does not apply, the event is processed unchanged and
                        // nothing else is done.
                        if (!eesClient.zzb(new zzaa(mappedName == null ? name : mappedName, event.timestamp, paramMap))) {
                            service.logger().verbose.logValue(name, "EES was not applied to event");
                            // Every processEvent call in this case is preceded by a worker-thread
                            // check.
                            service.checkWorkerThread();
                            service.processEvent(event, uploadBatch);
                            return;
                        }
                        // An edited event replaces the original; otherwise the original is
                        // processed.
                        if (eesClient.zzc()) {
                            service.logger().verbose.logValue(name, "EES edited event");
                            AppMeasurementService.ensureInitialized(eventUtils);
                            MeasurementEvent editedEvent = EventUtils.toEvent(eesClient.zze().zzc());
                            service.checkWorkerThread();
                            service.processEvent(editedEvent, uploadBatch);
                        } else {
                            service.checkWorkerThread();
                            service.processEvent(event, uploadBatch);
                        }
                        // Events created by the script are processed after the main one, in list
                        // order, each converted from its script form first.
                        if (eesClient.zzd()) {
                            for (zzaa createdEvent : (List<zzaa>) eesClient.zze().zzf()) {
                                service.logger().verbose.logValue(createdEvent.zzb(), "EES logging created event");
                                AppMeasurementService.ensureInitialized(eventUtils);
                                MeasurementEvent loggedEvent = EventUtils.toEvent(createdEvent);
                                service.checkWorkerThread();
                                service.processEvent(loggedEvent, uploadBatch);
                            }
                            return;
                        }
                        return;
                    } catch (zzd e3) {
                        service.logger().error.logPair("EES error. appId, eventName", uploadBatch.appKey, name);
                        service.logger().verbose.logValue(name, "EES was not applied to event");
                        service.checkWorkerThread();
                        service.processEvent(event, uploadBatch);
                        return;
                    }
                }
                // Reached when no script client exists for the app; the event is processed
                // directly.
                service.logger().verbose.logValue(uploadBatch.appId, "EES not loaded for");
                service.checkWorkerThread();
                service.processEvent(event, uploadBatch);
                return;
            }
            case 10: {
                // Processes the event in second for the app id string in third after the
                // worker-thread check; the kind-10 constructor fills these slots.
                zzjc serviceWrapper = (zzjc) this.first;
                serviceWrapper.a.checkWorkerThread();
                serviceWrapper.a.processEventForApp((MeasurementEvent) this.second, (String) this.third);
                return;
            }
            case 11: {
                // Same shape as kind 8 but for an upload result: a null value clears the stored
                // result by its name, any other value stores it.
                zzjc serviceWrapper = (zzjc) this.first;
                UploadBatch uploadBatch = (UploadBatch) this.third;
                serviceWrapper.a.checkWorkerThread();
                BatchUploadResult result = (BatchUploadResult) this.second;
                if (result.zza() == null) {
                    AppMeasurementService measurementService = serviceWrapper.a;
                    measurementService.clearResult(result.name, uploadBatch);
                    return;
                } else {
                    AppMeasurementService measurementService = serviceWrapper.a;
                    measurementService.storeResult(result, uploadBatch);
                    return;
                }
            }
            case 12: {
                // Records the outcome of a client-side upload; unlike most kinds, second holds the
                // wrapper and first holds the batch metadata.
                zzjc serviceWrapper = (zzjc) this.second;
                UploadBatch uploadBatch = (UploadBatch) this.third;
                BatchMetadata metadata = (BatchMetadata) this.first;
                AppMeasurementService service = serviceWrapper.a;
                service.checkWorkerThread();
                String appId = uploadBatch.appId;
                I_2.g(appId);
                // Backoff state is kept per destination in this map, shared across uploads from
                // the same service.
                HashMap backoffs = service.backoffs;
                service.scheduler().requireWorkerThread();
                service.verifyInitialized();
                MeasurementDatabase database = service.database;
                AppMeasurementService.ensureInitialized(database);
                // rowId names the queued batch; signalRowId names a related pending batch and is
                // acted on only when greater than 0.
                long rowId = metadata.rowId;
                long signalRowId = metadata.signalRowId;
                database.assertWorkerThread();
                database.checkTransaction();
                Cursor cursor = null;
                QueuedBatch queuedBatch;
                try {
                    try {
                        // Reads at most one row by rowId; the column order here fixes the cursor
                        // indexes 1 to 9 passed to createQueuedBatch, so adding or moving a column
                        // means updating those indexes too.
                        cursor = database.getDatabase().query("upload_queue", new String[]{"rowId", "app_id", "measurement_batch", "upload_uri", "upload_headers", "upload_type", "retry_count", "creation_timestamp", "associated_row_id", "last_upload_timestamp"}, "rowId=?", new String[]{String.valueOf(rowId)}, null, null, null, "1");
                        // No matching row leaves the batch null, which ends the job below with a
                        // warning and without touching retry counts.
                        if (cursor.moveToFirst()) {
                            String batchAppId = cursor.getString(1);
                            I_2.g(batchAppId);
                            queuedBatch = database.createQueuedBatch(batchAppId, rowId, cursor.getBlob(2), cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6), cursor.getLong(7), cursor.getLong(8), cursor.getLong(9));
                        } else {
                            queuedBatch = null;
                        }
                    } catch (SQLiteException e4) {
                        EventTable queryLogger = ((AppMeasurementComponent) database.component).logger;
                        AppMeasurementComponent.checkLogger(queryLogger);
                        queryLogger.error.logPair("Error to querying MeasurementBatch from upload_queue. rowId", Long.valueOf(rowId), e4);
                        queuedBatch = null;
                    }
                } finally {
                    // The cursor is closed on every path, including when the query itself threw
                    // and left it null.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (queuedBatch == null) {
                    service.logger().warning.logPair("[sgtm] Queued batch doesn't exist. appId, rowId", appId, Long.valueOf(rowId));
                    return;
                }
                String destination = queuedBatch.destination;
                int status = metadata.status;
                // Status 1 means the upload succeeded: any backoff for this destination is dropped
                // and the queued batch row is deleted.
                if (status == 1) {
                    if (backoffs.containsKey(destination)) {
                        backoffs.remove(destination);
                    }
                    MeasurementDatabase deleteDatabase = service.database;
                    AppMeasurementService.ensureInitialized(deleteDatabase);
                    Long boxedRowId = Long.valueOf(rowId);
                    deleteDatabase.deleteQueuedBatch(boxedRowId);
                    service.logger().verbose.logPair("[sgtm] queued batch deleted after successful client upload. appId, rowId", appId, boxedRowId);
                    // When a related batch exists, its row is switched from upload type 4 to 1
                    // with a fresh creation time, and an upload is then triggered for the app.
                    if (signalRowId > 0) {
                        MeasurementDatabase signalDatabase = service.database;
                        AppMeasurementService.ensureInitialized(signalDatabase);
                        AppMeasurementComponent component = (AppMeasurementComponent) signalDatabase.component;
                        signalDatabase.assertWorkerThread();
                        signalDatabase.checkTransaction();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("upload_type", Integer.valueOf(1));
                        WallClock clock = component.clock;
                        EventTable logger = component.logger;
                        // getClass() here only throws if the clock is null; the timestamp itself
                        // comes straight from System.currentTimeMillis().
                        clock.getClass();
                        contentValues.put("creation_timestamp", Long.valueOf(System.currentTimeMillis()));
                        try {
                            // Exactly one row is expected to match rowid, app id and type 4; zero
                            // or several rows are logged as a warning but the job still triggers
                            // an upload.
                            if (signalDatabase.getDatabase().update("upload_queue", contentValues, "rowid=? AND app_id=? AND upload_type=?", new String[]{String.valueOf(signalRowId), appId, String.valueOf(4)}) != 1) {
                                AppMeasurementComponent.checkLogger(logger);
                                logger.warning.logPair("Google Signal pending batch not updated. appId, rowId", appId, Long.valueOf(signalRowId));
                            }
                        } catch (SQLiteException e5) {
                            AppMeasurementComponent.checkLogger(logger);
                            logger.error.logTriple("Failed to update google Signal pending batch. appid, rowId", appId, Long.valueOf(signalRowId), e5);
                            // An SQLite error is logged and rethrown, so the success log and
                            // triggerUpload below are skipped.
                            throw e5;
                        }
                        service.logger().verbose.logPair("[sgtm] queued Google Signal batch updated. appId, signalRowId", appId, Long.valueOf(signalRowId));
                        service.triggerUpload(appId);
                        return;
                    }
                    return;
                }
                // Status 3 puts the destination into backoff: a first failure creates a fresh
                // backoff entry, later failures bump the attempt count and recompute the next
                // retry time.
                if (status == 3) {
                    UploadBackoff backoff = (UploadBackoff) backoffs.get(destination);
                    if (backoff == null) {
                        backoff = new UploadBackoff(service);
                        backoffs.put(destination, backoff);
                    } else {
                        backoff.attempts++;
                        backoff.nextRetryAt = backoff.computeNextRetry();
                    }
                    ((WallClock) service.clock()).getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    // The log shows whole seconds until retry using integer division, so 30500 ms
                    // logs 30 and 999 ms logs 0.
                    long nextRetryIn = backoff.nextRetryAt - currentTimeMillis;
                    service.logger().verbose.logTriple("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds", appId, destination, Long.valueOf(nextRetryIn / 1000));
                }
                // Every status other than 1, including 3, reaches this point and increments the
                // batch's retry count.
                MeasurementDatabase retryDatabase = service.database;
                AppMeasurementService.ensureInitialized(retryDatabase);
                Long retryRowId = Long.valueOf(metadata.rowId);
                retryDatabase.incrementRetryCount(retryRowId);
                service.logger().verbose.logPair("[sgtm] increased batch retry count after failed client upload. appId, rowId", appId, retryRowId);
                return;
            }
            case 13:
                // The AtomicReference in second is both lock and result: a thread waiting on its
                // monitor is woken by notify on every exit path, including consent denied, no
                // client, success, RemoteException and any other throwable.
                synchronized (((AtomicReference) this.second)) {
                    try {
                        try {
                            UploadDatabase uploadDatabase = (UploadDatabase) this.first;
                            AppMeasurementComponent component = (AppMeasurementComponent) uploadDatabase.component;
                            ConsentSettings consentSettings = component.consent;
                            AppMeasurementComponent.checkReady(consentSettings);
                            // Without analytics storage consent the cached and persisted ids are
                            // cleared and the reference is set to null before waking the waiter.
                            if (!consentSettings.getConsent().isGranted(CompositionResult.ANALYTICS_STORAGE)) {
                                EventTable consentLogger = component.logger;
                                AppMeasurementComponent.checkLogger(consentLogger);
                                consentLogger.info.log("Analytics storage consent denied; will not get app instance id");
                                EventLogger eventLogger = ((AppMeasurementComponent) uploadDatabase.component).eventLogger;
                                AppMeasurementComponent.checkEnabled(eventLogger);
                                eventLogger.appInstanceId.set(null);
                                ConsentSettings clearedSettings = component.consent;
                                AppMeasurementComponent.checkReady(clearedSettings);
                                clearedSettings.appInstanceIdPref.store(null);
                                ((AtomicReference) this.second).set(null);
                                ((AtomicReference) this.second).notify();
                            } else {
                                AppInstanceIdClient client = uploadDatabase.client;
                                // With no client the reference keeps whatever value it already
                                // held; only an error is logged before the wake-up.
                                if (client == null) {
                                    EventTable clientLogger = component.logger;
                                    AppMeasurementComponent.checkLogger(clientLogger);
                                    clientLogger.error.log("Failed to get app instance id");
                                    ((AtomicReference) this.second).notify();
                                } else {
                                    ((AtomicReference) this.second).set(client.getAppInstanceId((UploadBatch) this.third));
                                    // The value is read back from the reference just set, so a
                                    // null id from the client leaves the reference null and skips
                                    // caching and persisting.
                                    String appInstanceId = (String) ((AtomicReference) this.second).get();
                                    if (appInstanceId != null) {
                                        EventLogger eventLogger = ((AppMeasurementComponent) uploadDatabase.component).eventLogger;
                                        AppMeasurementComponent.checkEnabled(eventLogger);
                                        eventLogger.appInstanceId.set(appInstanceId);
                                        ConsentSettings storedSettings = component.consent;
                                        AppMeasurementComponent.checkReady(storedSettings);
                                        storedSettings.appInstanceIdPref.store(appInstanceId);
                                    }
                                    // The idle timeout is reset only after a client call that
                                    // returned without throwing.
                                    uploadDatabase.resetIdleTimeout();
                                    ((AtomicReference) this.second).notify();
                                }
                            }
                            return;
                        } catch (RemoteException e6) {
                            EventTable errorLogger = ((AppMeasurementComponent) ((UploadDatabase) this.first).component).logger;
                            AppMeasurementComponent.checkLogger(errorLogger);
                            errorLogger.error.logValue(e6, "Failed to get app instance id");
                            ((AtomicReference) this.second).notify();
                            return;
                        }
                    } catch (Throwable th) {
                        ((AtomicReference) this.second).notify();
                        // Other throwables still wake the waiter before propagating.
                        throw th;
                    }
                }
            case 14:
                // Same lookup as kind 13, but the result goes to a listener through the result
                // sender instead of through a shared reference and notify.
                fetchAppInstanceId();
                return;
            case 15: {
                // Reports a batch's upload status to the client; second is the upload database,
                // third the batch and first the metadata.
                UploadDatabase uploadDatabase = (UploadDatabase) this.second;
                UploadBatch uploadBatch = (UploadBatch) this.third;
                BatchMetadata metadata = (BatchMetadata) this.first;
                AppMeasurementComponent component = (AppMeasurementComponent) uploadDatabase.component;
                AppInstanceIdClient client = uploadDatabase.client;
                // With no client the status update is dropped and only logged.
                if (client == null) {
                    EventTable logger = component.logger;
                    AppMeasurementComponent.checkLogger(logger);
                    logger.error.log("[sgtm] Discarding data. Failed to update batch upload status.");
                    return;
                }
                try {
                    // The idle timeout is reset only when the update call succeeds; a
                    // RemoteException is logged together with the batch's rowId.
                    client.updateBatchStatus(uploadBatch, metadata);
                    uploadDatabase.resetIdleTimeout();
                    return;
                } catch (RemoteException e7) {
                    EventTable logger = component.logger;
                    AppMeasurementComponent.checkLogger(logger);
                    logger.error.logPair("[sgtm] Failed to update batch upload status, rowId, exception", metadata.rowId, e7);
                    return;
                }
            }
            case 16: {
                // Completes a scheduled upload job; the holder's service must implement
                // UploadStatusListener, or the cast throws before finishJob is called.
                ServiceHolder holder = (ServiceHolder) this.second;
                EventTable logger = (EventTable) this.third;
                JobParameters jobParameters = (JobParameters) this.first;
                logger.verbose.log("AppMeasurementJobService processed last upload request.");
                ((UploadStatusListener) (Service) holder.service).finishJob(jobParameters);
                return;
            }
            case 17: {
                // The executor's thread label is set only while the wrapped runnable in first
                // runs.
                NamedExecutor namedExecutor = (NamedExecutor) this.second;
                // resetThreadName is reached only when the runnable returns normally, since there
                // is no finally around it.
                namedExecutor.setThreadLabel((String) this.third);
                ((Runnable) this.first).run();
                namedExecutor.resetThreadName();
                return;
            }
            case 18: {
                // Brings a newly attached lifecycle delegate up to the stage held in holder.index
                // by replaying callbacks in order.
                com.google.android.gms.common.api.internal.LifecycleCallback lifecycleDelegate = (com.google.android.gms.common.api.internal.LifecycleCallback) this.second;
                MultiHolder holder = (MultiHolder) this.first;
                // Any index above 0 replays onCreate with the sub-bundle stored under the key in
                // third, or null when no saved state exists; for example index 3 replays onCreate,
                // onStart and onResume, and index 1 replays only onCreate.
                if (holder.index > 0) {
                    Bundle savedState = (Bundle) holder.data;
                    lifecycleDelegate.onCreate(savedState != null ? savedState.getBundle((String) this.third) : null);
                }
                if (holder.index >= 2) {
                    lifecycleDelegate.onStart();
                }
                if (holder.index >= 3) {
                    lifecycleDelegate.onResume();
                }
                if (holder.index >= 4) {
                    lifecycleDelegate.onStop();
                }
                if (holder.index >= 5) {
                    lifecycleDelegate.onDestroy();
                    return;
                }
                return;
            }
            case 19:
                try {
                    // This timestamp marks the start of the callback and is the base for the
                    // durations computed below.
                    long currentTimeMillis2 = System.currentTimeMillis();
                    RequestStatistic statistic = ((RequestContext) this.second).statistic;
                    if (statistic != null) {
                        statistic.rspCbStart = currentTimeMillis2;
                        // Example: start 1000, rspEnd 1400, now 1500 and retryCostTime 200 give
                        // lastProcessTime 100 and oneWayTime 700.
                        statistic.lastProcessTime = currentTimeMillis2 - statistic.rspEnd;
                        long retryCostTime = statistic.retryCostTime;
                        statistic.oneWayTime = currentTimeMillis2 - statistic.start + retryCostTime;
                        ((RequestContext) this.second).tracker.onStatistic(statistic);
                    }
                    ((ResponseCallback) this.third).onFinish((RequestContext) this.second);
                    // callbackTime is the time spent in onFinish, and rspCbEnd is set in the same
                    // expression.
                    if (statistic != null) {
                        statistic.callbackTime = (statistic.rspCbEnd = System.currentTimeMillis()) - currentTimeMillis2;
                        anet.channel.fulltrace.a_2.a().commitRequest(statistic.traceId, statistic);
                    }
                    // The request's input stream, when one exists, is passed a constant from its
                    // own class after the callback finishes.
                    ParcelableInputStreamImpl parcelableInputStreamImpl = ((RequestTask) this.first).inputStream;
                    if (parcelableInputStreamImpl != null) {
                        parcelableInputStreamImpl.A1(ParcelableInputStreamImpl.t);
                    }
                    // Everything below only enriches and commits statistics, so a request with no
                    // statistic ends here.
                    if (statistic != null) {
                        ALog.e("anet.Repeater", "[traceId:" + statistic.traceId + "]end, " + statistic.toString(), ((RequestTask) this.first).seqNo);
                        List<String> bucketInfo = GlobalAppRuntimeInfo.getBucketInfo();
                        if (bucketInfo != null) {
                            int size = bucketInfo.size();
                            // The bucket list is read as key/value pairs, and an odd trailing
                            // element is ignored; with size 5 the loop uses pairs (0,1) and (2,3)
                            // and skips index 4.
                            for (int i5 = 0; i5 < size - 1; i5 += 2) {
                                statistic.putExtra(bucketInfo.get(i5), bucketInfo.get(i5 + 1));
                            }
                        }
                        // The background-restriction status is attached only while the app is in
                        // the background.
                        if (GlobalAppRuntimeInfo.isAppBackground()) {
                            statistic.putExtra("restrictBg", NetworkStatusHelper.getRestrictBackgroundStatus());
                        }
                        anet.channel.fulltrace.b_2 sceneInfo = anet.channel.fulltrace.a_2.a().getSceneInfo();
                        // Scene fields are copied only when scene info exists; sinceLastLaunchTime
                        // is set only when startType is not 1.
                        if (sceneInfo != null) {
                            ALog.i("anet.Repeater", sceneInfo.toString(), ((RequestTask) this.first).seqNo);
                            statistic.sinceInitTime = statistic.start - sceneInfo.c;
                            statistic.startType = sceneInfo.a;
                            if (statistic.startType != 1) {
                                statistic.sinceLastLaunchTime = sceneInfo.c - sceneInfo.d;
                            }
                            statistic.deviceLevel = sceneInfo.e;
                            statistic.isFromExternal = sceneInfo.b ? 1 : 0;
                            statistic.speedBucket = sceneInfo.f;
                            statistic.abTestBucket = sceneInfo.g;
                        }
                        // serializeTransferTime is the gap between netReqStart and
                        // reqServiceTransmissionEnd.
                        statistic.serializeTransferTime = statistic.reqServiceTransmissionEnd - statistic.netReqStart;
                        statistic.userInfo = ((RequestTask) this.first).config.properties.getValue("RequestUserInfo");
                        AppMonitor.getInstance().commitStat(statistic);
                        CopyOnWriteArrayList monitoredHosts = MonitorConfig.monitoredHosts;
                        // The host is compared case-insensitively with the monitored list, and the
                        // loop stops at the first match, so at most one extra monitor record is
                        // committed here.
                        if (monitoredHosts != null && !TextUtils.isEmpty(statistic.host)) {
                            Iterator<String> it = monitoredHosts.iterator();
                            while (it.hasNext()) {
                                if (statistic.host.equalsIgnoreCase(it.next())) {
                                    AppMonitor.getInstance().commitStat(new RequestMonitor(statistic));
                                    break;
                                }
                            }
                        }
                        // A second extra monitor record may be committed when the check on ip or
                        // on the extra's "firstIp" holds; any exception in this step is ignored so
                        // the later steps still run.
                        try {
                            String ip = statistic.ip;
                            JSONObject jSONObject = statistic.extra;
                            String strOptString = jSONObject == null ? null : jSONObject.optString("firstIp");
                            if (anet.channel.strategy.utils.d_2.b(ip) || anet.channel.strategy.utils.d_2.b(strOptString)) {
                                AppMonitor.getInstance().commitStat(new RequestMonitor(statistic));
                            }
                        } catch (Exception unused2) {
                        }
                        StatsCollector.INSTANCE.collect(((RequestTask) this.first).config.request.getUrlString(), ((RequestContext) this.second).tracker);
                        anet.channel.detect.n_2.a(statistic);
                        return;
                    }
                    return;
                } catch (Throwable unused3) {
                    return;
                }
            case 20: {
                // The background work runs on the current thread and its result is posted to the
                // Handler in third, wrapped with this runner.
                Object backgroundResult = ((AsyncTaskExecutor) this.first).doInBackground((Object[]) this.second);
                Handler handler = (Handler) this.third;
                handler.post(new ResultRunnable(6, this, backgroundResult, false));
                return;
            }
            case 21:
                try {
                    // Starts the Intent in second, preferring the launcher's activity and falling
                    // back to its context.
                    PayLauncher launcher = (PayLauncher) this.first;
                    Activity activity = launcher.activity;
                    if (activity != null) {
                        activity.startActivity((Intent) this.second);
                        return;
                    }
                    // A null activity is logged as "ErrActNull2" before the context fallback; when
                    // the context is also null nothing starts and no waiter is notified.
                    EventTracker.logEvent(launcher.bizContext, "biz", "ErrActNull2", "");
                    Context context = ((PayLauncher) this.first).bizContext.context;
                    if (context != null) {
                        context.startActivity((Intent) this.second);
                        return;
                    }
                    return;
                } catch (Throwable th2) {
                    // On failure the exception and the activity are logged, then result is set to
                    // "scheme_failed" and any thread waiting on the object in third is notified.
                    EventTracker.logException(((PayLauncher) this.first).bizContext, "biz", "ErrActEx2", th2);
                    PayLauncher failedLauncher = (PayLauncher) this.first;
                    EventTracker.logActivity(failedLauncher.bizContext, failedLauncher.activity, "startActivityEx");
                    // notify needs the monitor held, which is why the result is set and signalled
                    // inside this synchronized block.
                    synchronized (this.third) {
                        try {
                            ((PayLauncher) this.first).result = "scheme_failed";
                            this.third.notify();
                            return;
                        } catch (Throwable th3) {
                            EventTracker.logException(((PayLauncher) this.first).bizContext, "biz", "BSAResultEx", th3);
                            return;
                        }
                    }
                }
            default: {
                // Any kind without its own case shows a modal dialog on the Activity in second,
                // with one negative button wired to a listener that wraps this runner.
                Activity activity = (Activity) this.second;
                ConfirmClickListener clickListener = new ConfirmClickListener(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                TextUtils.isEmpty(null);
                if (!TextUtils.isEmpty("\u786e\u5b9a")) {
                    builder.setNegativeButton("\u786e\u5b9a", clickListener);
                }
                builder.setTitle("\u5b89\u5168\u8b66\u544a");
                builder.setMessage("\u5b89\u5168\u8fde\u63a5\u8bc1\u4e66\u6821\u9a8c\u65e0\u6548\uff0c\u5c06\u65e0\u6cd5\u4fdd\u8bc1\u8bbf\u95ee\u6570\u636e\u7684\u5b89\u5168\u6027\uff0c\u8bf7\u5b89\u88c5\u652f\u4ed8\u5b9d\u540e\u91cd\u8bd5\u3002");
                Dialog dialog = builder.create();
                // The dialog cannot be dismissed by touching outside it, and key events go to
                // BackKeyListener.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(new BackKeyListener());
                try {
                    // A failure while showing the dialog is caught and not rethrown, so run()
                    // returns normally.
                    dialog.show();
                    return;
                } catch (Throwable th4) {
                    StringWriter stringWriter = new StringWriter();
                    th4.printStackTrace(new PrintWriter(stringWriter));
                    stringWriter.toString();
                    return;
                }
            }
        }
    }

    // Always hands the (possibly null) app instance id to the listener, whatever happened.
    private void fetchAppInstanceId() {
        zzcu listener = (zzcu) this.third;
        UploadDatabase uploadDatabase = (UploadDatabase) this.first;
        // Stays null when consent is denied, the client is missing or the call throws, and that
        // null is still delivered to the listener in the finally block.
        String appInstanceId = null;
        try {
            AppMeasurementComponent component = (AppMeasurementComponent) uploadDatabase.component;
            ConsentSettings consentSettings = component.consent;
            EventTable logger = component.logger;
            AppMeasurementComponent.checkReady(consentSettings);
            // Without analytics storage consent the cached and persisted ids are cleared and no
            // client call is made.
            if (!consentSettings.getConsent().isGranted(CompositionResult.ANALYTICS_STORAGE)) {
                AppMeasurementComponent.checkLogger(logger);
                logger.info.log("Analytics storage consent denied; will not get app instance id");
                EventLogger eventLogger = component.eventLogger;
                AppMeasurementComponent.checkEnabled(eventLogger);
                eventLogger.appInstanceId.set(null);
                AppMeasurementComponent.checkReady(consentSettings);
                consentSettings.appInstanceIdPref.store(null);
            } else {
                AppInstanceIdClient client = uploadDatabase.client;
                if (client != null) {
                    // second holds the upload batch in this kind, unlike kind 13 where it holds
                    // the reference.
                    appInstanceId = client.getAppInstanceId((UploadBatch) this.second);
                    if (appInstanceId != null) {
                        EventLogger eventLogger = component.eventLogger;
                        AppMeasurementComponent.checkEnabled(eventLogger);
                        eventLogger.appInstanceId.set(appInstanceId);
                        AppMeasurementComponent.checkReady(consentSettings);
                        consentSettings.appInstanceIdPref.store(appInstanceId);
                    }
                    // The idle timeout is reset only after a client call that returned, whether or
                    // not it produced an id.
                    uploadDatabase.resetIdleTimeout();
                } else {
                    AppMeasurementComponent.checkLogger(logger);
                    logger.error.log("Failed to get app instance id");
                }
            }
        } catch (RemoteException e) {
            // A RemoteException is logged and the finally block still delivers the null id.
            EventTable errorLogger = ((AppMeasurementComponent) uploadDatabase.component).logger;
            AppMeasurementComponent.checkLogger(errorLogger);
            errorLogger.error.logValue(e, "Failed to get app instance id");
        } finally {
            // The result is delivered on every path, success or failure, to the listener taken
            // from third.
            ResultSender resultSender = ((AppMeasurementComponent) uploadDatabase.component).resultSender;
            AppMeasurementComponent.checkReady(resultSender);
            resultSender.deliverResult(appInstanceId, listener);
        }
    }

    /**
     * Note the parameter order (second, third, first, kind), which differs from the slot names and
     * from the five-argument constructor; callers must pass values in this order.
     */
    public TaskRunner(Object second, Object third, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    /**
     * Kind 13: the database is null-checked here, so a missing one fails at construction instead
     * of inside run().
     */
    public TaskRunner(UploadDatabase uploadDatabase, AtomicReference reference, UploadBatch uploadBatch) {
        this.kind = 13;
        this.second = reference;
        this.third = uploadBatch;
        Objects.requireNonNull(uploadDatabase);
        this.first = uploadDatabase;
    }

    /**
     * Kind 10: the wrapper is null-checked at construction, and the event and app id go to second
     * and third.
     */
    public TaskRunner(zzjc serviceWrapper, MeasurementEvent event, String appId) {
        this.kind = 10;
        this.second = event;
        this.third = appId;
        Objects.requireNonNull(serviceWrapper);
        this.first = serviceWrapper;
    }

    /**
     * Assigns the slots in their declared order, first, second, third, unlike the (second, third,
     * first, kind) constructor.
     */
    public TaskRunner(int kind, Object first, Object second, Object third, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
