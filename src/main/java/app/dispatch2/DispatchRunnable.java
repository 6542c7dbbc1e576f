/*
 * Runs one of many unrelated deferred actions, picked by an integer kind fixed at construction,
 * against a single target that is cast to the type that kind expects. The branches range from
 * failing a pending task on timeout, through animation and playback ticks that re-post the same
 * instance, to measurement upload setup, backgrounding and push-service initialization. Target and
 * kind are final, so every run of one instance repeats the same branch. The playback branch and
 * the scroll branch keep themselves going by posting this instance again.
 */
package app.dispatch2;

import app.dispatch.ServerError;

import app.core.TabClickListener;
import app.core.FilterChip;
import app.core.BorderViewBase;

import view.ViewHelper;

import scheduling.AlarmScheduler;

import app.push.client.PushRegistrar;
import app.push.client.GuidanceContent;
import app.push.client.PushClientManager;
import app.device.ReconnectTask;

import measurement.AlarmTask;
import measurement.AppInfo;
import measurement.BackgroundEvent;
import measurement.BatchComponent;
import measurement.ClientConnection;
import measurement.ClientTask;
import measurement.ConfigFlag;
import measurement.ConfigFlags;
import measurement.MeasurementConfig;
import measurement.MeasurementLogger;
import measurement.MeasurementPrefs;
import measurement.MeasurementRuntime;
import measurement.MeasurementStore;
import measurement.ServiceClient;
import measurement.ServiceTask;
import measurement.ServiceUtils;
import measurement.SessionTracker;
import measurement.TriggerManager;
import measurement.TriggerTask;
import measurement.UploadController;
import measurement.UploadEnvironment;
import measurement.UploadHandler;
import measurement.UploadJob;
import measurement.UploadPrefs;
import measurement.UploadQueue;
import measurement.UploadWorker;
import measurement.WorkerScheduler;

import push.ActivityTracker;
import app.device.ChannelTask;
import push.PeriodicTask;
import push.PushHelper;
import push.PushInitializer;
import push.ReflectUtil;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.T_2;
import androidx.lifecycle.A_2;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alipay.sdk.app.PayResultActivity;
import com.google.android.gms.common.internal.I_2;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.luck.picture.lib.photoview.PhotoView;
import com.xiaomi.push.service.Y;

import app.camera3.GalleryAdapter;

import autoscroll.ScrollState;
import autoscroll.Scroller;
import batch.Batcher;
import binding.Holder;
import config.ConfigHolder;
import config.ConfigProvider;
import content.ValueHolder;
import errors.ErrorReporter;
import fastscroll.FadeAnimator;
import format.TimeFormat;
import app.viewholders.MediaViewHolder;
import holder.VideoHolder;
import logging.Logger;
import app.entities.MediaItem;
import preview.ArrayHelper;
import refresh.Refresher;
import app.events.ResourceReference;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.WeakHashMap;

import widget.GuidanceState;

public final class DispatchRunnable implements Runnable {

    /**
     * The object the selected branch acts on. It is cast to the type that kind needs, so a target
     * that does not match its kind fails with a ClassCastException when run is called, not at
     * construction.
     */
    public final Object target;
    /**
     * Selects the branch in run. Kinds 0 to 28 have their own cases, and any other value takes the
     * default branch.
     */
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                IOException iOException = new IOException("TIMEOUT");
                // trySetException succeeds only if the task has not completed yet, so the warning
                // is logged only when this timeout beats a real response.
                if (((TaskCompletionSource) this.target).trySetException(iOException)) {
                    Log.w("Rpc", "No response");
                }
                break;
            case 1:
                BorderViewBase borderView = (BorderViewBase) this.target;
                // The status is reset and the failure is logged with the timeout reason before
                // complete is called, so the log entry comes before completion with the same
                // timeout result.
                borderView.logger.setStatus(0);
                zzie timeoutReason = zzie.EXECUTE_ASYNC_TIMEOUT;
                borderView.logger.logFailure(borderView.request, TabClickListener.TIMEOUT_RESULT, timeoutReason);
                borderView.complete(TabClickListener.TIMEOUT_RESULT);
                break;
            case 2:
                Object value = ((ValueHolder) this.target).value;
                break;
            case 3:
                PushClientManager pushClientManager = (PushClientManager) this.target;
                while (true) {
                    try {
                        // remove blocks until a tracked reference is enqueued, then passes it to
                        // cleanup. The loop ends only when the thread is interrupted.
                        pushClientManager.cleanupReference((ResourceReference) ((ReferenceQueue) pushClientManager.tertiary).remove());
                    } catch (InterruptedException interrupted) {
                        // The interrupt flag is restored before returning so the thread's owner
                        // can still see that the thread was interrupted.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            // Case 3 cannot fall through into this case, because its loop exits only by returning
            // or by an exception propagating.
            case 4:
                FadeAnimator fadeAnimator = (FadeAnimator) this.target;
                ValueAnimator valueAnimator = fadeAnimator.animator;
                int fadeState = fadeAnimator.state;
                // A state of 1 cancels the running animator first. A state of 2 skips the cancel.
                // Any other state leaves the animator untouched. Both 1 and 2 then switch to state
                // 3.
                if (fadeState != 1) {
                    if (fadeState != 2) {
                        break;
                    }
                } else {
                    valueAnimator.cancel();
                }
                fadeAnimator.state = 3;
                // The animation restarts from whatever value is currently shown and runs down to 0
                // over 500 ms. Because it starts from the current value, there is no jump when an
                // earlier animation is cut off.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                break;
            case 5:
                ((StaggeredGridLayoutManager) this.target).invalidateSpanAssignments();
                break;
            case 6:
                ((PayResultActivity) this.target).finish();
                break;
            case 7:
                ArrayHelper arrayHelper = (ArrayHelper) this.target;
                GalleryAdapter galleryAdapter = arrayHelper.adapter;
                int position = arrayHelper.currentPosition;
                // A null holder means no view is bound at that position, and then nothing is
                // changed.
                MediaViewHolder itemHolder = galleryAdapter.getHolder(position);
                if (itemHolder != null) {
                    PhotoView photoView = itemHolder.photoView;
                    MediaItem mediaItem = null;
                    // The bounds check avoids an IndexOutOfBoundsException when the position is
                    // past the end of the item list. A missing item leaves the scale type as it
                    // is.
                    if (position < ((List) galleryAdapter.getItems()).size()) {
                        mediaItem = (MediaItem) ((List) galleryAdapter.getItems()).get(position);
                    }
                    if (mediaItem == null) {
                        break;
                    }
                    // FIT_CENTER is used only when both dimensions are 0. For example, 0x0 gives
                    // FIT_CENTER, while 0x480 or 640x480 gives CENTER_CROP.
                    if (mediaItem.getWidth() == 0 && mediaItem.getHeight() == 0) {
                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                break;
            case 8:
                VideoHolder videoHolder = (VideoHolder) this.target;
                long currentPosition = videoHolder.player.getCurrentPosition();
                String timeText = TimeFormat.format(currentPosition);
                // The time label, and with it the seek bar, is updated only when the formatted
                // text changes. Ticks within the same displayed second cost nothing.
                if (!TextUtils.equals(timeText, videoHolder.timeView.getText())) {
                    videoHolder.timeView.setText(timeText);
                    // When 1000 ms or less of playback is left, the bar is set to the full
                    // duration so it ends flush. For example, with a duration of 10000 and a
                    // position of 9200, 800 remain, so the progress becomes 10000. At a position
                    // of 8500 the progress is 8500.
                    if (videoHolder.player.getDuration() - currentPosition > 1000) {
                        videoHolder.seekBar.setProgress((int) currentPosition);
                    } else {
                        videoHolder.seekBar.setProgress(videoHolder.player.getDuration());
                    }
                }
                // The next tick is aligned to the next whole second of playback. For example, at a
                // position of 2300 the delay is 1000 - 300 = 700 ms, and at 4000 it is a full 1000
                // ms. The tick re-posts itself unconditionally, so it repeats until something
                // removes it from the handler.
                videoHolder.handler.postDelayed(this, 1000 - currentPosition % 1000);
                break;
            case 9:
                Scroller scroller = (Scroller) this.target;
                GuidanceState scrollView = scroller.view;
                ScrollState scrollState = scroller.state;
                if (scroller.active) {
                    // On the first frame after a start request, the timing state is initialised:
                    // lastTime becomes nonzero, stopTime is cleared to -1, and progress starts at
                    // 0.5.
                    if (scroller.pendingStart) {
                        scroller.pendingStart = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollState.startTime = currentAnimationTimeMillis;
                        scrollState.stopTime = -1L;
                        scrollState.lastTime = currentAnimationTimeMillis;
                        scrollState.progress = 0.5f;
                    }
                    // Scrolling continues until a stop time has been set and its duration has also
                    // passed, or until canScroll returns false. For example, with a stopTime of
                    // 1000 and a duration of 500, frames at 1400 still scroll and a frame at 1600
                    // ends it. Ending clears active, so no further frames are posted.
                    if (!(scrollState.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollState.stopTime + scrollState.duration) && scroller.canScroll()) {
                        if (scroller.pendingCancel) {
                            scroller.pendingCancel = false;
                            // deliver a cancel event (action 3) to the view
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent motionEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            scrollView.onTouchEvent(motionEvent);
                            motionEvent.recycle();
                        }
                        // lastTime is 0 only if the start block never ran for this scroller, and
                        // then no elapsed time can be measured.
                        if (scrollState.lastTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long frameTime = AnimationUtils.currentAnimationTimeMillis();
                        float fraction = scrollState.interpolate(frameTime);
                        long elapsed = frameTime - scrollState.lastTime;
                        scrollState.lastTime = frameTime;
                        // The factor 4f - 4f² is 0 at fractions of 0 and 1 and peaks at 1 when the
                        // fraction is 0.5. For example, 16 ms elapsed, a fraction of 0.5 and a
                        // scale of 2 give 16 * 1.0 * 2 = 32 pixels. The cast truncates toward
                        // zero.
                        int delta = (int) (elapsed * (fraction * 4.0f + -4.0f * fraction * fraction) * scrollState.scale);
                        scroller.recyclerView.scrollListBy(delta);
                        WeakHashMap tags = ViewHelper.tags;
                        // This instance is re-posted for the next animation frame. The loop stops
                        // only through the else branch, which clears active.
                        scrollView.postOnAnimation(this);
                    } else {
                        scroller.active = false;
                    }
                }
                break;
            case 10:
                ((Refresher) this.target).refresh();
                break;
            case 11:
                try {
                    PushRegistrar.register((PushRegistrar) this.target);
                } catch (Exception exception) {
                    ErrorReporter.report(exception);
                }
                break;
            case 12:
                ConfigProvider startingProvider = (ConfigProvider) ((ConfigHolder) this.target).provider;
                int startCount = ConfigProvider.count;
                startingProvider.start();
                break;
            case 13:
                ConfigProvider stoppingProvider = (ConfigProvider) ((ConfigHolder) this.target).provider;
                int stopCount = ConfigProvider.count;
                stoppingProvider.stop();
                break;
            case 14:
                ((ReconnectTask) this.target).run();
                break;
            case 15:
                ((ReconnectTask) this.target).run();
                break;
            case 16:
                Batcher batcher = (Batcher) this.target;
                // pending is cleared only after the drain has returned.
                Batcher.drain(batcher);
                batcher.pending = false;
                break;
            case 17:
                ((UploadController) ((FilterChip) this.target).owner).schedule();
                break;
            case 18:
                ServiceClient disconnectedClient = ((ClientConnection) this.target).client;
                Context serviceContext = ((MeasurementRuntime) disconnectedClient.runtime).context;
                // The disconnection is reported with a ComponentName built from the runtime's
                // context and the service class name string.
                disconnectedClient.onServiceDisconnected(new ComponentName(serviceContext, "com.google.android.gms.measurement.AppMeasurementService"));
                break;
            case 19:
                ServiceClient connectedClient = ((ClientConnection) ((GuidanceContent) this.target).connection).client;
                WorkerScheduler workerScheduler = ((MeasurementRuntime) connectedClient.runtime).scheduler;
                // The scheduler is checked for initialization before anything is posted to it.
                // ClientTask kind 0 then runs on that scheduler, not on this thread.
                MeasurementRuntime.checkInitialized(workerScheduler);
                workerScheduler.post(new ClientTask(connectedClient, 0));
                break;
            case 20:
                // default minimum upload latency in millis
                long latency = 1000L;
                BackgroundEvent backgroundEvent = (BackgroundEvent) this.target;
                SessionTracker sessionTracker = (SessionTracker) backgroundEvent.callback.tracker;
                sessionTracker.assertThread();
                MeasurementRuntime runtime = (MeasurementRuntime) sessionTracker.runtime;
                MeasurementLogger logger = runtime.logger;
                Context appContext = runtime.context;
                MeasurementRuntime.checkInitialized(logger);
                logger.debug.log("Application going to the background");
                MeasurementPrefs prefs = runtime.prefs;
                MeasurementRuntime.checkNotNull(prefs);
                // The backgrounded preference and the tracker's inBackground flag are both set
                // before the alarm and the service are touched, so later steps observe the
                // backgrounded state.
                prefs.backgrounded.set(true);
                sessionTracker.assertThread();
                sessionTracker.inBackground = true;
                MeasurementConfig measurementConfig = runtime.config;
                // Unless alarms are suppressed, the alarm is updated with the event's elapsed time
                // and its task is cancelled.
                if (!measurementConfig.isAlarmSuppressed()) {
                    long elapsedTime = backgroundEvent.elapsedTime;
                    AlarmScheduler alarmScheduler = sessionTracker.alarm;
                    alarmScheduler.update(elapsedTime, false, false);
                    ((AlarmTask) alarmScheduler.task).cancel();
                }
                long timestamp = backgroundEvent.timestamp;
                MeasurementRuntime.checkInitialized(logger);
                logger.info.logValue(timestamp, "Application backgrounded at: timestamp_millis");
                TriggerManager triggerManager = runtime.triggers;
                MeasurementRuntime.checkActive(triggerManager);
                triggerManager.assertThread();
                MeasurementRuntime triggerRuntime = (MeasurementRuntime) triggerManager.runtime;
                triggerManager.assertInitialized();
                ServiceClient serviceClient = triggerRuntime.getServiceClient();
                serviceClient.assertThread();
                serviceClient.assertInitialized();
                // a connected service older than this version gets no app info update
                boolean outdatedService = false;
                // A disconnected service leaves outdatedService false, so app info is still
                // enqueued. For example, a connected service reporting 242599 skips the update,
                // while 242600 or a disconnected service gets it.
                if (serviceClient.isConnected()) {
                    ServiceUtils clientUtils = ((MeasurementRuntime) serviceClient.runtime).utils;
                    MeasurementRuntime.checkNotNull(clientUtils);
                    outdatedService = clientUtils.getServiceVersion() < 242600;
                }
                if (!outdatedService) {
                    ServiceClient updateClient = triggerRuntime.getServiceClient();
                    updateClient.assertThread();
                    updateClient.assertInitialized();
                    AppInfo appInfo = updateClient.buildAppInfo(true);
                    // The app info is built with true and wrapped in ServiceTask kind 2. enqueue
                    // hands it to the client rather than sending it here.
                    updateClient.enqueue(new ServiceTask(updateClient, appInfo, 2));
                }
                if (measurementConfig.isEnabled(null, ConfigFlags.SGTM_UPLOAD)) {
                    ServiceUtils utils = runtime.utils;
                    MeasurementRuntime.checkNotNull(utils);
                    // Exempt packages keep the 1000 ms default. For other packages the latency is
                    // read from the config, keyed by the package name.
                    if (!utils.isExempt(appContext.getPackageName(), measurementConfig.source)) {
                        latency = measurementConfig.getLong(appContext.getPackageName(), ConfigFlags.SGTM_UPLOAD_LATENCY);
                    }
                    MeasurementRuntime.checkInitialized(logger);
                    logger.verbose.logValue(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    MeasurementRuntime.checkScheduled(runtime.uploadAlarm);
                    runtime.uploadAlarm.schedule(latency);
                }
                break;
            case 21:
                UploadController controller = (UploadController) this.target;
                controller.scheduler().assertThread();
                // Each component is constructed with the controller, initialised, and only then
                // stored on the controller, in a fixed order: handler, store, environment into
                // config, prefs, queue, batch, worker, dispatcher.
                controller.handler = new UploadHandler(controller);
                MeasurementStore store = new MeasurementStore(controller);
                store.initialize();
                controller.store = store;
                UploadEnvironment environment = controller.environment;
                MeasurementConfig controllerConfig = controller.getConfig();
                I_2.g(environment);
                controllerConfig.environment = environment;
                UploadPrefs uploadPrefs = new UploadPrefs(controller);
                uploadPrefs.initialize();
                controller.prefs = uploadPrefs;
                UploadQueue queue = new UploadQueue(controller);
                queue.initialize();
                controller.queue = queue;
                BatchComponent batchComponent = new BatchComponent(controller, 1);
                batchComponent.initialize();
                controller.batch = batchComponent;
                UploadWorker worker = new UploadWorker(controller);
                worker.initialize();
                controller.worker = worker;
                controller.dispatcher = new FilterChip(controller);
                // A count mismatch is only logged. Initialization continues and ready is still set
                // to true.
                if (controller.componentsInitialized != controller.componentsExpected) {
                    controller.logger().error.logValues("Not all upload components initialized", controller.componentsInitialized, controller.componentsExpected);
                }
                controller.ready.set(true);
                controller.logger().verbose.log("UploadController is now fully initialized");
                controller.scheduler().assertThread();
                MeasurementStore cleanupStore = controller.store;
                UploadController.checkComponent(cleanupStore);
                // Store cleanup runs right after ready is set and before the stale trigger rows
                // are pruned.
                cleanupStore.cleanup();
                MeasurementStore triggerStore = controller.store;
                UploadController.checkComponent(triggerStore);
                triggerStore.assertThread();
                triggerStore.assertInitialized();
                if (triggerStore.isDatabaseAvailable()) {
                    ConfigFlag maxAge = ConfigFlags.TRIGGER_URI_MAX_AGE;
                    // A max age of 0 turns the pruning off.
                    if (((Long) maxAge.get(null)).longValue() != 0L) {
                        SQLiteDatabase database = triggerStore.getDatabase();
                        MeasurementRuntime storeRuntime = (MeasurementRuntime) triggerStore.runtime;
                        // abs removes rows whose timestamp is too far from now in either
                        // direction. For example, with now at 5000 and a max age of 3000, rows
                        // stamped 1000 (4000 away) and 9000 (4000 ahead) are deleted, while a row
                        // stamped 2500 stays.
                        int deleted = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null))});
                        if (deleted > 0) {
                            MeasurementLogger storeLogger = storeRuntime.logger;
                            MeasurementRuntime.checkInitialized(storeLogger);
                            storeLogger.verbose.logValue(deleted, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // initTime is written only when it is still 0, so the first initialization time is
                // kept across later runs.
                if (controller.prefs.initTime.get() == 0L) {
                    ServerError initTime = controller.prefs.initTime;
                    initTime.set(System.currentTimeMillis());
                }
                // Scheduling comes last, after every component and the stored init time are in
                // place.
                controller.schedule();
                break;
            case 22:
                MeasurementRuntime uploadRuntime = (MeasurementRuntime) ((Holder) this.target).component;
                MeasurementRuntime.checkScheduled(uploadRuntime.uploadAlarm);
                // The delay is read from the UPLOAD_DELAY flag each time this runs.
                uploadRuntime.uploadAlarm.schedule(((Long) ConfigFlags.UPLOAD_DELAY.get(null)).longValue());
                break;
            case 23:
                MeasurementRuntime triggerOwner = (MeasurementRuntime) this.target;
                ServiceUtils eligibilityUtils = triggerOwner.utils;
                TriggerManager pendingTriggers = triggerOwner.triggers;
                MeasurementRuntime.checkNotNull(eligibilityUtils);
                eligibilityUtils.assertThread();
                // Only an eligibility of exactly 1 proceeds. Any other value just logs a warning.
                if (eligibilityUtils.getEligibility() == 1L) {
                    MeasurementRuntime.checkActive(pendingTriggers);
                    pendingTriggers.assertThread();
                    UploadJob job = pendingTriggers.job;
                    if (job != null) {
                        // Any existing job is cancelled before a new TriggerTask (kind 3) is
                        // started on its own thread.
                        job.cancel();
                    }
                    MeasurementRuntime.checkActive(pendingTriggers);
                    TriggerTask triggerTask = new TriggerTask(pendingTriggers, 3);
                    new Thread(triggerTask).start();
                } else {
                    MeasurementLogger triggerLogger = triggerOwner.logger;
                    MeasurementRuntime.checkInitialized(triggerLogger);
                    triggerLogger.warning.log("registerTrigger called but app not eligible");
                }
                break;
            case 24:
                PushInitializer pushInitializer = (PushInitializer) this.target;
                Context pushContext = pushInitializer.context;
                ChannelTask channelTask = ChannelTask.getInstance(pushContext);
                Y pushConfig = Y.c(pushContext);
                SharedPreferences sharedPreferences = pushContext.getSharedPreferences("mipush_extra", 0);
                long currentTimeMillis = System.currentTimeMillis();
                // When the key is absent, the default is the current time, which makes the
                // comparison equal and stores the first-attempt time. An existing value is never
                // overwritten.
                long firstTry = sharedPreferences.getLong("first_try_ts", currentTimeMillis);
                if (firstTry == currentTimeMillis) {
                    sharedPreferences.edit().putLong("first_try_ts", currentTimeMillis).commit();
                }
                // only after two days since the first attempt
                if (Math.abs(currentTimeMillis - firstTry) >= 172800000L) {
                    // updateJobs is called with false before the remaining setup and with true
                    // after it.
                    pushInitializer.updateJobs(pushConfig, channelTask, false);
                    if (pushConfig.n(87, true)) {
                        // The interval is floored at 60, so any smaller result from the config
                        // becomes 60.
                        int interval = Math.max(60, pushConfig.a(88, 86400));
                        PeriodicTask periodicTask = new PeriodicTask();
                        periodicTask.interval = interval;
                        periodicTask.context = pushContext;
                        channelTask.schedule(periodicTask, interval, 0);
                    }
                    PushHelper.checkEnvironment(pushContext);
                    if (pushConfig.n(68, false)) {
                        try {
                            // The context is used directly if it is already an Application, and
                            // otherwise its application context is used. A failure anywhere in the
                            // registration is logged, and the final updateJobs call still runs.
                            Application application = pushContext instanceof Application ? (Application) pushContext
                                    : (Application) pushContext.getApplicationContext();
                            // The tracker's start time is stored as whole seconds in string form.
                            // For example, 1,700,000,123,456 ms becomes "1700000123".
                            String startTime = String.valueOf(System.currentTimeMillis() / 1000L);
                            ActivityTracker tracker = new ActivityTracker();
                            tracker.context = pushContext;
                            tracker.startTime = startTime;
                            application.registerActivityLifecycleCallbacks(tracker);
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                    pushInitializer.updateJobs(pushConfig, channelTask, true);
                }
                break;
            case 25:
                try {
                    Logger.debug("try to trigger the wifi digest broadcast.");
                    // The service is looked up by name and its method is invoked by reflection
                    // only when the lookup returns something. Any Throwable is caught and logged
                    // as a warning.
                    Object wifiService = ((Context) this.target).getSystemService("MiuiWifiService");
                    if (wifiService != null) {
                        ReflectUtil.invoke(wifiService, "sendCurrentWifiDigestInfo");
                    }
                } catch (Throwable th) {
                    Logger.warn("Wi-Fi", "Failed to trigger DIGEST_INFORMATION_CHANGED broadcast, because: " + th);
                }
                break;
            case 26:
                androidx.fragment.app.q_2 dialogFragment = (androidx.fragment.app.q_2) this.target;
                dialogFragment.p0.onDismiss(dialogFragment.x0);
                break;
            case 27:
                androidx.fragment.app.y_2 fragment = (androidx.fragment.app.y_2) this.target;
                if (fragment.L != null) {
                    fragment.f();
                }
                break;
            case 28:
                ((T_2) this.target).A(true);
                break;
            default:
                A_2 liveData = (A_2) this.target;
                Object pendingValue;
                // The field is read and replaced while holding the lock on that object. The call
                // with the taken value runs after the lock is released.
                synchronized (liveData.a) {
                    pendingValue = liveData.f;
                    liveData.f = A_2.k;
                }
                liveData.h(pendingValue);
                break;
        }
    }

    /**
     * Fixes the kind at 17, so run reaches the owner's scheduler through this chip.
     */
    public DispatchRunnable(FilterChip target, boolean flag) {
        this.kind = 17;
        this.target = target;
    }

    /**
     * Fixes the kind at 21, the upload controller setup branch.
     */
    public DispatchRunnable(UploadController target, PushInitializer initializer) {
        this.kind = 21;
        this.target = target;
    }

    /**
     * Fixes the kind at 2.
     */
    public DispatchRunnable(ValueHolder target, int kind) {
        this.kind = 2;
        this.target = target;
    }

}
