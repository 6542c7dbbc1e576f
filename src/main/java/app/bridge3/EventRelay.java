/*
 * Routes callbacks from several unrelated interfaces onto one Object field, target, which each
 * method casts to the type it needs, so an instance only works for the methods that match what
 * target was set to. The constructors set target directly, from Sentry options after a null check,
 * or to an empty container chosen by a kind number; the header constructor uses kind 5 and adds
 * request headers at once. Menu, toolbar, preview, engine, codec, ad-id, task, event-sink, cursor,
 * sampling and measurement-session methods each read their own state through target. The session
 * methods chain: resumeSessionIfForeground and updateActivity both end by calling startSession,
 * and they share the pending flag and last-active time held in the persisted settings.
 */
package app.bridge3;

import sampling.SamplingContext;

import multimap.ControllerRef;

import videograph.EngineFactory;
import videograph.EngineInstance;
import videograph.RenderingEngine;

import loader.CodecArgs;
import loader.ContextProvider;
import loader.MessageCodec;
import loader.ProviderFactory;

import preview.ArrayHelper;

import host.HostFragment;

import measurement.AppMeasurementComponent;
import measurement.EventLogger;
import measurement.MeasurementLogger;
import measurement.PersistedSettings;
import measurement.SessionManager;

import app.bridge2.MultiPurposeHolder;
import app.device.BinaryMessenger;
import app.device.ToolbarMenuCallback;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.PointerIcon;
import android.view.View;
import android.view.Window;

import toolbar.ShrunkToolbar;
import androidx.fragment.app.L_2;

import anim.AnimationListener;

import check.Checks;

import clock.Clock;

import com.adjust.sdk.OnAmazonAdIdReadListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.luck.picture.lib.widget.TitleBar;

import config.PreviewConfig;

import cursor.CursorMap;
import cursor.PointerView;

import action.ActionListener;

import collect.HeaderMap;
import collect.HeaderUtil;

import io.sentry.SentryOptions;
import io.sentry.U1_2;
import io.sentry.util.f_2;
import io.sentry.util.g_2;

import panel.MenuBinding;
import panel.MenuHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import effect.NoOpInterceptor;

import maps.Hashing;

import platformview.ViewBase;

import menu.MenuBuilder;
import menu.MenuPresenterCallback;
import menu.MenuPresenterListener;

import media.EngineHandle;
import media.EngineSettings;
import media.PlatformRegistry;

import channel.EventResult;

import toolbar.MenuItemDelegate;

import provider.ActionCallback;

import stream.EventSink;

import text.TextCase;

import tracing.SamplingDecision;

import util.RuntimeInfo;

import plugin.ExtensionPlugin;
import plugin.Plugin;
import plugin.PluginConfig;

public final class EventRelay
implements OnCompleteListener,
EngineFactory,
ProviderFactory,
ActionListener,
io.flutter.plugin.editing.a_2,
MenuPresenterListener,
MenuPresenterCallback,
OnAmazonAdIdReadListener {
    /**
     * Shared by every method and cast without a check, so calling a method whose expected type
     * differs from what target holds throws ClassCastException; callers must pair each method with
     * the matching target.
     */
    public Object target;
    // the property reader of the AGConnect role (MultiPurposeHolder kind 16)
    public Object reader;

    public EventRelay(Object target) {
        this.target = target;
    }

    public EventRelay(SentryOptions options) {
        Checks.requireNonNull(options, "options are required");
        this.target = options;
    }

    // The kind selects which container this relay wraps.
    public EventRelay(int kind) {
        switch (kind) {
            case 3:
                this.target = new SparseArray<>();
                return;
            case 5:
                this.target = new ControllerRef(22);
                return;
            case 12:
                this.target = new ArrayList<>();
                return;
            case 16:
                this.target = new AtomicInteger(0);
                return;
            // Any kind other than 3, 5, 12 or 16, including zero or a negative value, falls
            // through to a CopyOnWriteArrayList.
            default:
                this.target = new CopyOnWriteArrayList<>();
                return;
        }
    }

    public EventRelay(String userAgent, String session, int sequence) {
        // Kind 5 makes target a ControllerRef, which addHeader casts to, so this delegation must
        // come before the addHeader calls. A null userAgent fails in addHeader's trim, while a
        // null session only skips the Session header.
        this(5);
        this.addHeader("User-Agent", userAgent);
        this.addHeader("CSeq", String.valueOf(sequence));
        if (session != null) {
            this.addHeader("Session", session);
        }
    }

    public EventRelay() {}

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        MenuHost menuHost = (MenuHost)this.target;
        // A submenu is mapped to its root menu because panels are matched on the root menu, not on
        // the submenu that is closing.
        MenuBuilder rootMenu = menu.getRootMenu();
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }
        MenuBinding[] panels = menuHost.panels;
        // A null panel array counts as empty, so no panel is found and the method returns without
        // closing anything.
        int count = panels != null ? panels.length : 0;
        MenuBinding panel = null;
        for (int index = 0; index < count; ++index) {
            MenuBinding candidate = panels[index];
            if (candidate != null && candidate.menu == menu) {
                panel = candidate;
                break;
            }
        }
        if (panel == null) {
            return;
        }
        // Closing a submenu closes the whole panel, and the close is reported with the root menu,
        // not the submenu.
        if (isSubMenu) {
            menuHost.callOnPanelClosed(panel.featureId, panel, rootMenu);
            menuHost.closePanel(panel, true);
            return;
        }
        menuHost.closePanel(panel, allMenusAreClosing);
    }

    public final void addHeader(String name, String value) {
        ControllerRef headers = (ControllerRef)this.target;
        // Names are trimmed and normalized before lookup, so " cseq " and "CSeq" can share one
        // entry if the normalization maps them together. Each value is also trimmed, then appended
        // to the list for that name, so repeated names keep every value in order.
        String normalizedName = TextCase.normalize(name.trim());
        String trimmedValue = value.trim();
        headers.getClass();
        HeaderUtil.checkEntry(normalizedName, trimmedValue);
        HeaderMap entries = (HeaderMap)headers.entries;
        Collection collection = (Collection)entries.get(normalizedName);
        if (collection == null) {
            collection = new ArrayList<>();
            entries.put(normalizedName, collection);
        }
        collection.add(trimmedValue);
    }

    public final void animateToolbar() {
        ArrayHelper arrayHelper = (ArrayHelper)this.target;
        PreviewConfig config = arrayHelper.config;
        if (config.toggleBarsOnTap) {
            ArrayList barViews = arrayHelper.barViews;
            if (arrayHelper.isAnimating) {
                return;
            }
            // The bars count as shown when the title bar sits at translationY 0, so this tap hides
            // them; any other offset means they are hidden and this tap brings them back. For a
            // title bar 120 pixels high, hiding animates translationY from 0 to -120 and alpha
            // from 1 to 0.
            boolean hide = arrayHelper.titleBar.getTranslationY() == 0.0f;
            AnimatorSet animatorSet = new AnimatorSet();
            float startY = hide ? 0.0f : (float)(- arrayHelper.titleBar.getHeight());
            float endY = hide ? (float)(- arrayHelper.titleBar.getHeight()) : 0.0f;
            float startAlpha = hide ? 1.0f : 0.0f;
            float endAlpha = hide ? 0.0f : 1.0f;
            for (int i = 0; i < barViews.size(); ++i) {
                View view = (View)barViews.get(i);
                animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", new float[]{startAlpha, endAlpha}));
                // Every bar view fades, but only TitleBar views also slide; other views stay in
                // place.
                if (!(view instanceof TitleBar)) continue;
                animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", new float[]{startY, endY}));
            }
            animatorSet.setDuration(350L);
            animatorSet.start();
            // The flag is set once the animation starts, and the isAnimating check above ignores
            // taps while it is true, so animations cannot overlap.
            arrayHelper.isAnimating = true;
            animatorSet.addListener(new AnimationListener(arrayHelper, hide, 1));
            // Hidden bars and the bottom bar's editor are disabled so invisible views cannot take
            // taps; showing them again goes through enableBars.
            if (hide) {
                for (int i = 0; i < barViews.size(); ++i) {
                    ((View)barViews.get(i)).setEnabled(false);
                }
                arrayHelper.bottomBar.getEditor().setEnabled(false);
                return;
            }
            arrayHelper.enableBars();
            return;
        }
        // When tapping does not toggle the bars, the tap closes the preview instead: an external
        // preview uses the exit animation only if it is enabled, and an ordinary preview uses it
        // only if it is not preview-only.
        if (arrayHelper.isExternalPreview) {
            if (config.exitAnimationEnabled) {
                arrayHelper.transitionView.startExitAnimation();
                return;
            }
            arrayHelper.finishExternalPreview();
            return;
        }
        if (!arrayHelper.isPreviewOnly && config.exitAnimationEnabled) {
            arrayHelper.transitionView.startExitAnimation();
            return;
        }
        arrayHelper.finishPreview();
    }

    @Override
    public final RenderingEngine createEngine(Context context, PlatformRegistry platformRegistry, EngineSettings engineSettings, BinaryMessenger messenger, PluginConfig pluginConfig, List plugins, long timestampOffset) {
        ExtensionPlugin extensionPlugin = null;
        // The loop does not break, so if several plugins are ExtensionPlugin the last one wins;
        // with none, null is passed to the engine.
        for (int i = 0; i < plugins.size(); ++i) {
            Plugin plugin = (Plugin)plugins.get(i);
            if (!(plugin instanceof ExtensionPlugin)) continue;
            extensionPlugin = (ExtensionPlugin)plugin;
        }
        return new EngineInstance(context, (EngineHandle)this.target, platformRegistry, messenger, engineSettings, NoOpInterceptor.INSTANCE, pluginConfig, true, extensionPlugin, timestampOffset);
    }

    @Override
    public final MessageCodec createProvider(CodecArgs codecArgs) {
        // The codec arguments are ignored; every provider is built from the Context held in
        // target.
        return new ContextProvider(2, (Context)this.target);
    }

    @Override
    public final void onAmazonAdIdRead(String adId) {
        ((EventResult)this.target).success(adId);
    }

    @Override
    public final void onComplete(Task task) {
        ((CountDownLatch)this.target).countDown();
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Returning false leaves item selection to other handlers.
        return false;
    }

    @Override
    public final boolean onMenuOpen(MenuBuilder menu) {
        return onMenuOpened(menu);
    }

    @Override
    public final void onMenuClosed(MenuBuilder menu, boolean closeAll) {
        onCloseMenu(menu, closeAll);
    }

    @Override
    public final boolean onMenuOpened(MenuBuilder menu) {
        MenuHost menuHost = (MenuHost)this.target;
        // Only the root menu is reported, and only when the host has an action bar, a window
        // callback, and has not been destroyed; the method returns true in every case.
        if (menu == menu.getRootMenu() && menuHost.hasActionBar) {
            Window.Callback callback = menuHost.window.getCallback();
            if (callback != null && !menuHost.isDestroyed) {
                // 108 is the support action bar feature id
                callback.onMenuOpened(108, menu);
            }
        }
        return true;
    }

    public final void parseHeaders(List lines) {
        for (int i = 0; i < lines.size(); ++i) {
            String line = (String)lines.get(i);
            // Reading the field makes sure the utility class is initialized.
            int version = RuntimeInfo.version;
            // Splits at the first colon, dropping at most one whitespace character after it, so
            // "CSeq: 3" gives "CSeq" and "3", and "a:b:c" gives "a" and "b:c". A line with no
            // colon is skipped, while "Foo:" still adds Foo with an empty value.
            String[] parts = line.split(":\\s?", 2);
            if (parts.length != 2) continue;
            this.addHeader(parts[0], parts[1]);
        }
    }

    @Override
    public final void releaseView() {
        EventRelay eventRelay = ((HostFragment)this.target).relay;
        // Nothing happens if the fragment has no relay attached yet.
        if (eventRelay != null) {
            eventRelay.animateToolbar();
        }
    }

    public final void sendBufferingUpdate(long position) {
        HashMap map = Hashing.hashMapOf("event", "bufferingUpdate");
        // Reports a single buffered range from 0 to position, so a position of 4000 sends values
        // [[0, 4000]].
        map.put("values", Collections.singletonList(Arrays.asList(new Number[]{0, position})));
        ((EventSink)this.target).success(map);
    }

    public final void setCursorIcon(String kind) {
        PointerView pointerView = (PointerView)((MultiPurposeHolder)this.target).payload;
        // The name-to-icon map is built on the first call, stored in a static field on
        // MultiPurposeHolder, and reused by every later call on any instance.
        if (MultiPurposeHolder.sharedCache == null) {
            CursorMap cursorMap = new CursorMap();
            cursorMap.put((Object)"alias", (Object)1010);
            cursorMap.put((Object)"allScroll", (Object)1013);
            cursorMap.put((Object)"basic", (Object)1000);
            cursorMap.put((Object)"cell", (Object)1006);
            cursorMap.put((Object)"click", (Object)1002);
            cursorMap.put((Object)"contextMenu", (Object)1001);
            cursorMap.put((Object)"copy", (Object)1011);
            cursorMap.put((Object)"forbidden", (Object)1012);
            cursorMap.put((Object)"grab", (Object)1020);
            cursorMap.put((Object)"grabbing", (Object)1021);
            cursorMap.put((Object)"help", (Object)1003);
            cursorMap.put((Object)"move", (Object)1013);
            cursorMap.put((Object)"none", (Object)0);
            cursorMap.put((Object)"noDrop", (Object)1012);
            cursorMap.put((Object)"precise", (Object)1007);
            cursorMap.put((Object)"text", (Object)1008);
            cursorMap.put((Object)"resizeColumn", (Object)1014);
            cursorMap.put((Object)"resizeDown", (Object)1015);
            cursorMap.put((Object)"resizeUpLeft", (Object)1016);
            cursorMap.put((Object)"resizeDownRight", (Object)1017);
            cursorMap.put((Object)"resizeLeft", (Object)1014);
            cursorMap.put((Object)"resizeLeftRight", (Object)1014);
            cursorMap.put((Object)"resizeRight", (Object)1014);
            cursorMap.put((Object)"resizeRow", (Object)1015);
            cursorMap.put((Object)"resizeUp", (Object)1015);
            cursorMap.put((Object)"resizeUpDown", (Object)1015);
            cursorMap.put((Object)"resizeUpLeft", (Object)1017);
            cursorMap.put((Object)"resizeUpRight", (Object)1016);
            cursorMap.put((Object)"resizeUpLeftDownRight", (Object)1017);
            cursorMap.put((Object)"resizeUpRightDownLeft", (Object)1016);
            cursorMap.put((Object)"verticalText", (Object)1009);
            cursorMap.put((Object)"wait", (Object)1004);
            cursorMap.put((Object)"zoomIn", (Object)1018);
            cursorMap.put((Object)"zoomOut", (Object)1019);
            MultiPurposeHolder.sharedCache = cursorMap;
        }
        // Names not in the map fall back to 1000, the same value as "basic".
        int iconType = (Integer)MultiPurposeHolder.sharedCache.getOrDefault((Object)kind, (Object)1000);
        pointerView.setPointerIcon(PointerIcon.getSystemIcon((Context)((ViewBase)pointerView).getContext(), (int)iconType));
    }

    public final void syncConfig() {
        ArrayHelper arrayHelper = (ArrayHelper)this.target;
        arrayHelper.config.getClass();
        if (arrayHelper.isExternalPreview) {
            arrayHelper.config.getClass();
        }
    }

    public final SamplingDecision sample(SamplingContext samplingContext) {
        SentryOptions options = (SentryOptions)this.target;
        U1_2 transactionContext = (U1_2)samplingContext.transactionContext;
        // A decision already set on the transaction context is returned as is, before any rate is
        // read.
        SamplingDecision presetDecision = transactionContext.d;
        if (presetDecision != null) {
            return presetDecision;
        }
        options.getProfilesSampler();
        Double profilesSampleRate = options.getProfilesSampleRate();
        // The profile counts as sampled only when a profile rate is set and is not below the value
        // from b() on the object held in g_2.a; a null rate gives false.
        Boolean profileSampled = profilesSampleRate != null && !(profilesSampleRate < ((f_2)g_2.a.get()).b());
        options.getTracesSampler();
        SamplingDecision parentDecision = transactionContext.m;
        // A decision found in the context's m field takes precedence over the configured trace
        // rate, although the profile values computed above are then dropped.
        if (parentDecision != null) {
            return parentDecision;
        }
        Double tracesSampleRate = options.getTracesSampleRate();
        Boolean enableTracing = options.isTracingEnabled();
        // With no explicit traces rate, enabling tracing falls back to a rate of 1.0; with tracing
        // off as well, the rate stays null and the method returns a decision of false with no
        // rates.
        Double defaultSampleRate = Boolean.TRUE.equals(enableTracing) ? Double.valueOf(1.0) : null;
        if (tracesSampleRate == null) {
            tracesSampleRate = defaultSampleRate;
        }
        // The rate is divided by two to the power of the backpressure downsample factor; a rate of
        // 0.5 with factor 2 becomes 0.5 / 4 = 0.125, and factor 0 leaves it unchanged.
        double downsampleFactor = Math.pow(2.0, options.getBackpressureMonitor().getDownsampleFactor());
        Double sampleRate = tracesSampleRate == null ? null : tracesSampleRate / downsampleFactor;
        if (sampleRate != null) {
            // The trace counts as sampled when the reduced rate is not below the value from b();
            // the decision carries that rate together with the profile result and profile rate
            // from above.
            return new SamplingDecision(Boolean.valueOf(!(sampleRate.doubleValue() < ((f_2)g_2.a.get()).b())), sampleRate, profileSampled, profilesSampleRate);
        }
        return new SamplingDecision(Boolean.FALSE, null, Boolean.FALSE, null);
    }

    public final void resumeSessionIfForeground() {
        SessionManager sessionManager = (SessionManager)this.target;
        sessionManager.checkOnWorkerThread();
        AppMeasurementComponent component = (AppMeasurementComponent)sessionManager.component;
        PersistedSettings settings = component.settings;
        AppMeasurementComponent.requireSettings(settings);
        Clock clock = component.clock;
        clock.getClass();
        if (settings.hasSessionTimedOut(System.currentTimeMillis())) {
            PersistedSettings currentSettings = component.settings;
            AppMeasurementComponent.requireSettings(currentSettings);
            // A timed-out session is marked pending whether or not the app is in the foreground,
            // so a later updateActivity call can still start it.
            currentSettings.sessionPending.set(true);
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(processInfo);
            // 100 is the foreground importance level
            if (processInfo.importance == 100) {
                MeasurementLogger logger = component.logger;
                AppMeasurementComponent.requireLogger(logger);
                logger.verbose.log("Detected application was in foreground");
                clock.getClass();
                this.startSession(System.currentTimeMillis());
            }
        }
    }

    public final void updateActivity(long timeMillis) {
        SessionManager sessionManager = (SessionManager)this.target;
        sessionManager.checkOnWorkerThread();
        sessionManager.checkInitialized();
        AppMeasurementComponent component = (AppMeasurementComponent)sessionManager.component;
        PersistedSettings settings = component.settings;
        AppMeasurementComponent.requireSettings(settings);
        // The timeout check runs before lastActiveTime is overwritten with timeMillis; on timeout
        // the session is marked pending and the tracker is reset.
        if (settings.hasSessionTimedOut(timeMillis)) {
            AppMeasurementComponent.requireSettings(settings);
            settings.sessionPending.set(true);
            component.sessionTracker().reset();
        }
        AppMeasurementComponent.requireSettings(settings);
        settings.lastActiveTime.set(timeMillis);
        // The pending flag may also be left over from resumeSessionIfForeground, so any activity
        // after a background timeout starts the session here.
        if (settings.sessionPending.get()) {
            this.startSession(timeMillis);
        }
    }

    public final void startSession(long timeMillis) {
        SessionManager sessionManager = (SessionManager)this.target;
        sessionManager.checkOnWorkerThread();
        AppMeasurementComponent appMeasurementComponent = (AppMeasurementComponent)sessionManager.component;
        // When measurement is disabled, nothing is written and the pending flag stays as it was.
        if (appMeasurementComponent.isEnabled()) {
            PersistedSettings settings = appMeasurementComponent.settings;
            AppMeasurementComponent.requireSettings(settings);
            settings.lastActiveTime.set(timeMillis);
            appMeasurementComponent.clock.getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            MeasurementLogger logger = appMeasurementComponent.logger;
            AppMeasurementComponent.requireLogger(logger);
            logger.verbose.logValue(elapsedRealtime, "Session started, time");
            // The session id is the start time in whole seconds, so 5250 ms gives 5; the same id
            // is stored as the _sid user property, saved in the settings and sent with the _s
            // event.
            long sessionId = timeMillis / 1000L;
            Long sessionIdValue = sessionId;
            EventLogger eventLogger = appMeasurementComponent.eventLogger;
            AppMeasurementComponent.requireEventLogger(eventLogger);
            eventLogger.setUserProperty(timeMillis, sessionIdValue, "auto", "_sid");
            AppMeasurementComponent.requireSettings(settings);
            settings.sessionId.set(sessionId);
            // Clearing the pending flag here stops updateActivity from starting another session
            // until the next timeout.
            settings.sessionPending.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            AppMeasurementComponent.requireEventLogger(eventLogger);
            eventLogger.logEvent(bundle, "auto", "_s", timeMillis);
            String referrer = settings.referrer.get();
            // A referrer event follows the session start only when a non-empty referrer is stored.
            if (!TextUtils.isEmpty((CharSequence)referrer)) {
                Bundle referrerBundle = new Bundle();
                referrerBundle.putString("_ffr", referrer);
                AppMeasurementComponent.requireEventLogger(eventLogger);
                eventLogger.logEvent(referrerBundle, "auto", "_ssr", timeMillis);
            }
        }
    }

    public final void updateTitle(String title) {
        boolean isEmpty = TextUtils.isEmpty((CharSequence)title);
        ArrayHelper arrayHelper = (ArrayHelper)this.target;
        if (isEmpty) {
            // Evaluated left to right, so the position is incremented before joining the strings:
            // position 0 of 5 shows "1/5", not "01/5".
            arrayHelper.titleBar.setTitle(arrayHelper.currentPosition + 1 + "/" + arrayHelper.totalCount);
            return;
        }
        arrayHelper.titleBar.setTitle(title);
    }

    @Override
    public final void updateToolbarMenu(MenuBuilder menuBuilder) {
        ShrunkToolbar toolbar = (ShrunkToolbar)this.target;
        MenuItemDelegate menuItemDelegate = toolbar.a.t;
        // Registered callbacks are notified only when there is no overflow delegate or its
        // overflow is not showing.
        if (menuItemDelegate == null || !menuItemDelegate.isOverflowShowing()) {
            for (ActionCallback actionCallback : (CopyOnWriteArrayList<ActionCallback>)toolbar.G.b) {
                ((L_2)actionCallback).a.t();
            }
        }
        ToolbarMenuCallback menuCallback = toolbar.O;
        // The menu is passed on to the toolbar's own callback, if one is set, in every case.
        if (menuCallback != null) {
            menuCallback.updateToolbarMenu(menuBuilder);
        }
    }
}
