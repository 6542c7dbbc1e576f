/*
 * Content observer whose mode picks both the target's type and the reaction to a change. Mode 0
 * copies a device settings state into a push client, mode 1 requeries a cursor adapter, mode 2
 * passes a service flag on to a shared manager, mode 3 updates an animation bit in accessibility
 * flags, and any other mode refreshes a view.
 */
package app.push.client;

import app.device.HwKaHolder;
import app.device.HwKaManager;
import app.device.HwKaTask;
import app.device.TrackingConfig;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.r_2;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.i_2;

import widget.CursorListAdapter;

import channel.FeatureChannel;
import cursor.CursorAdapterBase;
import log.Logger;
import settings.DeviceSettings;
import ui.ViewBase;

public final class SettingsChangeObserver extends ContentObserver {
    // Selects which kind of target this observer reacts for.
    public final int mode;
    public final Object target;

    /**
     * The target must have the type its mode expects, because onChange casts it without checking.
     */
    public SettingsChangeObserver(Object target, Handler handler, int requestCode) {
        super(handler);

        this.mode = requestCode;
        this.target = target;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Modes 1 and 4 also receive changes that this observer's own code caused; the other modes
        // keep the base behaviour.
        switch (mode) {
            case 1:
            case 4: {
                return true;
            }
        }

        return super.deliverSelfNotifications();
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (mode) {
            case 0: {
                PushServiceClient client = (PushServiceClient) target;
                client.settingState = DeviceSettings.getInstance(client.context).getState();
                // A zero state keeps the observer registered, so it fires again on the next
                // change; any nonzero state makes it one-shot.
                if (client.settingState != 0) {
                    client.context.getContentResolver().unregisterContentObserver(this);
                    if (TrackingConfig.isEnabled()) {
                        // The deferred request is sent at most once, because it is cleared after
                        // sending.
                        if (client.pendingRequest != null) {
                            client.lastRequestTime = SystemClock.elapsedRealtime();
                            client.sendRequest(client.pendingRequest);
                            client.pendingRequest = null;
                        }
                    }
                }

                return;
            }
            case 1: {
                CursorAdapterBase adapter = (CursorListAdapter) target;
                Cursor cursor = adapter.cursor;

                // dataValid takes requery's result, so a failed requery marks the adapter data
                // invalid.
                if (adapter.autoRequery && cursor != null) {
                    if (!cursor.isClosed()) {
                        adapter.dataValid = adapter.cursor.requery();
                    }
                }

                return;
            }
            case 2: {
                super.onChange(selfChange);

                XMPushService service = (XMPushService) target;
                boolean enableSuperPower = XMPushService.a_10(service);
                Logger.logMessage("SuperPowerMode:" + enableSuperPower);

                Logger.logTagged("HwKaMgr", "super power mode is changed. enable:" + enableSuperPower);
                HwKaManager manager = HwKaHolder.manager;
                // The flag is stored on the shared manager first, and the task is posted only when
                // the manager has a handler.
                manager.superPowerMode.set(enableSuperPower);
                Handler handler = manager.handler;
                if (handler != null) {
                    handler.post(new HwKaTask(manager, enableSuperPower, 0));
                }

                XMPushService.a_9(service);
                if (enableSuperPower) {
                    service.a(new r_2(service, 24));
                } else {
                    service.a(true);
                }

                return;
            }
            case 3: {
                // Mode 3 is handled by the two-argument overload, which gets no Uri here.
                onChange(selfChange, null);
                return;
            }
        }

        // Reached by every mode without a case above, so the target must be a ViewBase.
        super.onChange(selfChange);

        ViewBase view = (ViewBase) target;
        if (view.callback != null) {
            view.refresh();
        }
    }

    public SettingsChangeObserver(CursorListAdapter adapter) {
        // new Handler() binds to the calling thread's Looper, so this constructor must run on a
        // thread that has one.
        super(new Handler());

        this.mode = 1;
        this.target = adapter;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        switch (mode) {
            case 3: {
                i_2 view = (i_2) target;

                if (!view.u) {
                    // Only a scale of exactly 0 counts as disabled; a missing setting defaults to
                    // 1.0, so a scale of 0.5 still clears the bit.
                    boolean disableAnimations = Settings.Global.getFloat(view.f, "transition_animation_scale", 1.0F) == 0.0F;

                    if (disableAnimations) {
                        // Only bit 4 changes: flags of 1 become 5 when animations are disabled,
                        // and 5 becomes 1 again when they are re-enabled; the result is then
                        // passed to the native side.
                        view.l |= 4;

                    } else {
                        view.l &= ~4;
                    }

                    FeatureChannel holder = view.b;
                    ((FlutterJNI) holder.jni).setAccessibilityFeatures(view.l);
                }

                return;
            }
        }

        // ContentObserver's default implementation forwards to onChange(boolean), so the other
        // modes still reach the switch above; mode 3 cannot loop, because it returns before this
        // line.
        super.onChange(selfChange, uri);
    }
}
