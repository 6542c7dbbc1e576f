/*
 * Runs one of six small jobs on a target object and a long argument, with the job chosen by kind.
 * Kind 0 is a self-reposting guidance loop for a camera page: it merges a mapped point with recent
 * tracking, draws it on the crosshair overlay, and locks once enough matched samples sit near the
 * guide centre. Kinds 1 and 2 push a time value into a measurement scheduler. Kinds 3 and 4 update
 * disconnect statistics. Kind 5 unregisters a Flutter texture. Each instance is immutable, so the
 * same runnable can be posted again.
 */
package app.camera;

import app.camera3.CameraPhase;
import app.camera3.CrosshairOverlayView;
import app.device.CollectionUtil;
import app.device.DisconnectRecord;
import app.device.DisconnectStats;
import app.device.FileUtils2;
import app.device.KeyGenerator;
import app.log.AppLog;
import app.measurement.AppMeasurementComponent;
import app.measurement.DelayedTask;
import app.measurement.MeasurementScheduler;
import kotlin.Pair;
import app.support.Hashing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;

import com.xiaomi.push.service.P0_2;
import com.xiaomi.push.service.XMPushService;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Objects;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch in run(): 0 guidance tick, 1 scheduler time, 2 delayed task, 3
     * reconnection, 4 heartbeat, and any other value (5 from the FlutterJNI constructor) texture
     * unregister.
     */
    public final int kind;
    /**
     * Per kind: the compose generation for 0, a timestamp or time value for 1 to 4, and the
     * texture id for 5.
     */
    public final long arg;
    /**
     * Cast in run() to the type its kind expects (CameraPage, MeasurementScheduler, DelayedTask,
     * XMPushService, Context or FlutterJNI); a mismatched pairing throws ClassCastException.
     */
    public final Object target;

    /**
     * General constructor; the caller must pair kind with a target of the matching type.
     */
    public DispatchRunnable2(Object target, long arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Guidance tick: re-posts itself every 33 ms while its generation is still current.
                CameraPage aiCameraPage = (CameraPage) this.target;
                // The loop keeps going only while guidance runs and this instance is still the
                // page's registered ticker. Installing a new ticker therefore ends an old loop at
                // its next tick, because the old loop returns here without reposting.
                if (aiCameraPage.guidanceRunning && aiCameraPage.alignmentTicker == this) {
                    long generation = this.arg;
                    // A tick from an earlier compose generation stops here and is not reposted.
                    if (generation != aiCameraPage.composeGeneration) {
                        return;
                    }
                    // Outside GUIDING no work is done, but the tick still reposts itself further
                    // down.
                    if (aiCameraPage.uiState.composePhase == ComposePhase.GUIDING) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        long lastTick = aiCameraPage.lastTickMs;
                        // A zero lastTickMs marks the first tick, so no gap is measured. Later
                        // ticks keep the largest gap between runs.
                        if (lastTick != 0) {
                            aiCameraPage.maxTickGapMs = Math.max(aiCameraPage.maxTickGapMs, uptimeMillis - lastTick);
                        }
                        aiCameraPage.lastTickMs = uptimeMillis;
                        aiCameraPage.tickCount++;
                        long nanoTime = System.nanoTime();
                        // Holds pairs of (uptime ms, matched flag); the pairs are pruned to an 800
                        // ms window and counted for locking.
                        ArrayDeque<Pair<Long, Boolean>> arrayDeque = (ArrayDeque) aiCameraPage.trackingQueue;
                        CrosshairOverlayView crosshairOverlayView = aiCameraPage.composeOverlay;
                        if (aiCameraPage.cameraReady) {
                            RectF computeGuideRect = aiCameraPage.computeGuideRect();
                            float width = computeGuideRect.width();
                            // A guide rect of 1 px or less in either dimension cannot be used, so
                            // only a sample is logged. The tick still reposts.
                            if (width <= 1.0f || computeGuideRect.height() <= 1.0f) {
                                aiCameraPage.logGuidanceSample("invalidCanvas");
                            } else {
                                PointF mapGuidancePoint = aiCameraPage.mapGuidancePoint();
                                long uptimeMillis2 = SystemClock.uptimeMillis();
                                long lastTrack = aiCameraPage.lastTrackMs;
                                long sinceTrack = uptimeMillis2 - lastTrack;
                                PointF trackedPoint = aiCameraPage.trackedPoint;
                                // A tracked point older than 800 ms is ignored.
                                if (trackedPoint != null && !(sinceTrack <= 800)) {
                                    trackedPoint = null;
                                }
                                if (trackedPoint != null) {
                                    PointF lastTrackedPoint = aiCameraPage.lastTrackedPoint;
                                    // The mapped point is moved by how far the tracked point has
                                    // travelled. For example, tracked (110,50), mapped (100,40)
                                    // and last tracked (90,45) give (120,45). Without both points,
                                    // the tracked point is used as is.
                                    if (mapGuidancePoint != null && lastTrackedPoint != null) {
                                        mapGuidancePoint = new PointF((trackedPoint.x + mapGuidancePoint.x) - lastTrackedPoint.x, (trackedPoint.y + mapGuidancePoint.y) - lastTrackedPoint.y);
                                    } else {
                                        mapGuidancePoint = trackedPoint;
                                    }
                                } else if (lastTrack != 0) {
                                    mapGuidancePoint = null;
                                }
                                if (mapGuidancePoint != null) {
                                    PointF targetPoint = new PointF(mapGuidancePoint.x, mapGuidancePoint.y);
                                    crosshairOverlayView.targetPoint = targetPoint;
                                    // On first appearance, smoothing is seeded with the target
                                    // itself, so both fields refer to the same point.
                                    if (crosshairOverlayView.smoothedPoint == null) {
                                        crosshairOverlayView.smoothedPoint = targetPoint;
                                    }
                                    crosshairOverlayView.invalidate();
                                    String screenName = (String) aiCameraPage.metrics.screenName;
                                    // The draw listener is attached at most once per page, and
                                    // only when a screen name is known.
                                    if (screenName != null && !aiCameraPage.drawListenerAttached) {
                                        aiCameraPage.drawListenerAttached = true;
                                        crosshairOverlayView.getViewTreeObserver().addOnDrawListener(new DrawListener(0, aiCameraPage, screenName));
                                    }
                                } else if (crosshairOverlayView.targetPoint != null || crosshairOverlayView.smoothedPoint != null) {
                                    crosshairOverlayView.targetPoint = null;
                                    crosshairOverlayView.smoothedPoint = null;
                                    crosshairOverlayView.smoothedNanos = 0L;
                                    crosshairOverlayView.invalidate();
                                }
                                // Distance is measured from the centre of the guide rect in its
                                // own coordinates. For a 400x300 rect the centre is (200,150), and
                                // a point at (215,170) gives hypot(15,20) = 25.
                                PointF center = new PointF(computeGuideRect.width() / 2.0f, computeGuideRect.height() / 2.0f);
                                Integer distance = mapGuidancePoint != null ? Integer.valueOf((int) ((float) Math.hypot(mapGuidancePoint.x - center.x, mapGuidancePoint.y - center.y))) : null;
                                long uptimeMillis3 = SystemClock.uptimeMillis();
                                // Old entries are removed from the head until one falls within 800
                                // ms. Because pruning stops at the first fresh entry, it relies on
                                // entries being queued oldest first.
                                while (!arrayDeque.isEmpty() && uptimeMillis3 - arrayDeque.getFirst().getFirst().longValue() > 800) {
                                    arrayDeque.removeFirst();
                                }
                                boolean locked = false;
                                // Locking needs a fresh track (at most 150 ms old) and needs
                                // trackingReliable set on the page.
                                if (mapGuidancePoint != null && sinceTrack <= 150 && aiCameraPage.trackingReliable) {
                                    int matchCount = 0;
                                    for (Pair<Long, Boolean> pair : arrayDeque) {
                                        if (pair.getSecond().booleanValue()) {
                                            matchCount++;
                                            if (matchCount < 0) {
                                                throw new ArithmeticException("Count overflow has happened.");
                                            }
                                        }
                                    }
                                    // Locking needs at least three matched samples in the window
                                    // and the point within 28 dp of the centre, converted to
                                    // pixels by dpF.
                                    if (matchCount >= 3 && ((float) Math.hypot(mapGuidancePoint.x - center.x, mapGuidancePoint.y - center.y)) <= aiCameraPage.dpF(28.0f)) {
                                        locked = true;
                                    }
                                }
                                String status = mapGuidancePoint == null ? "targetUnavailable" : "tracking";
                                Integer targetX = mapGuidancePoint != null ? Integer.valueOf((int) mapGuidancePoint.x) : null;
                                Integer targetY = mapGuidancePoint != null ? Integer.valueOf((int) mapGuidancePoint.y) : null;
                                aiCameraPage.logGuidanceSample(status + " target=" + ((Object) targetX) + "," + ((Object) targetY) + " distancePx=" + ((Object) distance));
                                // On lock, the order is: mark the presentation as locked, flush
                                // the tracking, stop guidance, set the overlay's lock-completion
                                // action and LOCKING phase, then redraw the controls.
                                if (locked && aiCameraPage.uiState.composePhase == ComposePhase.GUIDING) {
                                    AppLog.info("XtAiCameraPage", "compose target locked");
                                    AppLog.info("Camera-Intro", "compose target locked generation=" + aiCameraPage.composeGeneration);
                                    aiCameraPage.uiState.actionPresentation = LockedState.INSTANCE;
                                    aiCameraPage.flushTracking();
                                    aiCameraPage.stopGuidance();
                                    crosshairOverlayView.setTargetLockCompletion(new ActivateAction(aiCameraPage, 0));
                                    crosshairOverlayView.setPhase(CameraPhase.LOCKING);
                                    aiCameraPage.renderControls(true);
                                }
                            }
                        }
                        // Records the longest time a single tick has spent on this work, in
                        // nanoseconds.
                        aiCameraPage.maxWorkNs = Math.max(aiCameraPage.maxWorkNs, System.nanoTime() - nanoTime);
                    }
                    // The next tick is posted about 33 ms later, roughly 30 per second, whenever
                    // the opening checks passed.
                    aiCameraPage.mainHandler.postDelayed(this, 33L);
                    return;
                }
                return;
            case 1:
                ((MeasurementScheduler) this.target).handleTime(this.arg);
                return;
            case 2:
                DelayedTask task = (DelayedTask) this.target;
                MeasurementScheduler scheduler = ((AppMeasurementComponent) task.owner).scheduler;
                AppMeasurementComponent.checkInitialized(scheduler);
                // Fails first if the scheduler is not initialized, then advances it to arg and
                // clears the task's pending reference.
                scheduler.advanceTo(this.arg);
                task.pending = null;
                return;
            case 3:
                try {
                    // Any exception from the stats update is logged and swallowed, so it never
                    // escapes run().
                    DisconnectStats.onReconnection((XMPushService) this.target, this.arg);
                    return;
                } catch (Exception e) {
                    Hashing.logException(e, new StringBuilder("DisconnectStatsSP onReconnection exception: "));
                    return;
                }
            case 4:
                Context context = (Context) this.target;
                // arg is the heartbeat time in ms and is always saved as the last heartbeat.
                SharedPreferences preferences = DisconnectStats.getPreferences(context);
                preferences.edit().putLong("last_heartbeat_time", this.arg).apply();
                long dayStart = preferences.getLong("start_time_for_day", 0L);
                // No rollover happens when no day start is stored or fewer than 86,400,000 ms (24
                // h) have passed. For example, a day start of 1,000 and arg 86,401,001 differ by
                // 86,400,001, so they roll over. This path never sets a missing day start.
                if (dayStart <= 0 || this.arg - dayStart <= 86400000) {
                    return;
                }
                // The new day starts at arg with the daily disconnect count reset to zero.
                preferences.edit().putLong("start_time_for_day", this.arg).putInt("discnt_count_in_day", 0).apply();
                DisconnectStats.onDayRollover(context);
                // Mode 0 is Context.MODE_PRIVATE; the last connection time is read from the
                // "sp_disconnect_stats" file.
                SharedPreferences sharedPreferences = context.getSharedPreferences("sp_disconnect_stats", 0);
                long lastConnect = sharedPreferences.getLong("last_cnt_time", 0L);
                // With a known last connection time, one record is built whose elapsed value is
                // arg minus that time, with endTime -1.
                if (lastConnect != 0) {
                    long elapsed = this.arg - lastConnect;
                    DisconnectRecord record = new DisconnectRecord();
                    record.type = 0;
                    record.label = "unknown";
                    record.count = 1;
                    record.status = 0;
                    record.source = FileUtils2.read();
                    record.processInfo = P0_2.b(context).a();
                    record.current = CollectionUtil.current();
                    record.extra = "null";
                    record.shared = CollectionUtil.shared;
                    record.lastConnectTime = lastConnect;
                    record.endTime = -1L;
                    record.elapsed = elapsed;
                    record.offset = 0L;
                    // The key is generated only while the cached value is not positive, then
                    // reused by later records.
                    if (DisconnectStats.cachedKey <= 0) {
                        DisconnectStats.cachedKey = KeyGenerator.generate(context);
                    }
                    record.key = DisconnectStats.cachedKey;
                    record.state = DisconnectStats.queryState(context);
                    record.sdkVersion = Build.VERSION.SDK_INT;
                    record.flag = 0;
                    ArrayList arrayList = new ArrayList(1);
                    arrayList.add(record);
                    CollectionUtil.submit(context, arrayList);
                    // After submitting, the last connection time moves to arg, so the next
                    // rollover measures from this heartbeat.
                    sharedPreferences.edit().putLong("last_cnt_time", this.arg).apply();
                    return;
                }
                return;
            default:
                FlutterJNI flutterJNI = (FlutterJNI) this.target;
                // The texture is unregistered only while the engine is still attached; otherwise
                // the call is skipped.
                if (flutterJNI.isAttached()) {
                    flutterJNI.unregisterTexture(this.arg);
                    return;
                }
                return;
        }
    }

    /**
     * Builds the texture-unregister job (kind 5); arg is the texture id.
     */
    public DispatchRunnable2(long arg, FlutterJNI flutterJNI) {
        this.kind = 5;
        this.arg = arg;
        this.target = flutterJNI;
    }

    /**
     * Builds kind 2 and rejects a null task immediately rather than when run.
     */
    public DispatchRunnable2(DelayedTask task, long arg) {
        this.kind = 2;
        this.arg = arg;
        Objects.requireNonNull(task);
        this.target = task;
    }

    /**
     * Builds kind 1 and rejects a null scheduler immediately.
     */
    public DispatchRunnable2(MeasurementScheduler scheduler, long arg) {
        this.kind = 1;
        this.arg = arg;
        Objects.requireNonNull(scheduler);
        this.target = scheduler;
    }
}
