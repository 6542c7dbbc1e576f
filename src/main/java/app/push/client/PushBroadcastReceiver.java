/*
 * Routes each broadcast to one of four reactions chosen by the type fixed at construction. Type 0
 * copies the intent onto an explicit PushMessageHandler intent and hands it over. Type 1 refreshes
 * TrackingConfig. Type 2 reads open-id change notices and zeroes a field on the matching id holder
 * in AuthUserState. Any other type acts only on devices with one fixed Build.BRAND, where a power
 * disconnect sends a timer intent toward XMPushService.
 */
package app.push.client;

import app.auth.AuthUserState;
import app.device.MiuiRom;
import app.device.TrackingConfig;
import app.logging.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.PushMessageHandler;
import com.xiaomi.push.service.XMPushService;

import java.util.ArrayList;

public final class PushBroadcastReceiver extends BroadcastReceiver {

    /**
     * Selects the branch in onReceive; it is final, so one receiver instance always reacts the
     * same way.
     */
    public final int type;

    public PushBroadcastReceiver(int i) {
        super();
        this.type = i;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0: {
                // Extras and action are copied so the handler sees the same data as the broadcast,
                // but addressed explicitly to PushMessageHandler.
                Intent intent1 = new Intent(context, PushMessageHandler.class);
                // 将收到的广播转交给 PushMessageHandler
                intent1.putExtras(intent);
                intent1.setAction(intent.getAction());
                PushMessageHandler.a(context, intent1);
                return;
            }
            case 1: {
                TrackingConfig.refresh();
                return;
            }
            case 2: {
                // Only this branch guards against null arguments; the others dereference context
                // or intent directly.
                if (context == null || intent == null) {
                    return;
                }
                // 收到 OpenId 变更通知时，重置对应 ID 的缓存
                int notifyFlag = intent.getIntExtra("openIdNotifyFlag", 0);
                "shouldUpdateId, notifyFlag : ".concat(String.valueOf(notifyFlag));
                // A missing flag reads as 0, which means update. Flag 1 updates only if
                // openIdPackage equals our package. Flag 2 updates only if openIdPackageList
                // exists and contains our package. Any other flag means no update. Example: flag
                // 2, list ["a","b"], our package "c" gives false.
                boolean shouldUpdate = true;
                if (notifyFlag == 1) {
                    if (!TextUtils.equals(intent.getStringExtra("openIdPackage"), context.getPackageName()))
                        shouldUpdate = false;
                } else if (notifyFlag == 2) {
                    ArrayList<String> list = intent.getStringArrayListExtra("openIdPackageList");
                    if (list != null)
                        shouldUpdate = list.contains(context.getPackageName());
                    else
                        shouldUpdate = false;
                } else if (notifyFlag != 0) {
                    shouldUpdate = false;
                }
                if (shouldUpdate) {
                    String openIdType = intent.getStringExtra("openIdType");
                    AuthUserState state = AuthUserState.getInstance();
                    com.xiaomi.push.service.J_2 target;
                    // An unrecognised or missing openIdType leaves target null, so nothing is
                    // reset.
                    if ("oaid".equals(openIdType)) target = (com.xiaomi.push.service.J_2) state.oaid;
                    else if ("vaid".equals(openIdType)) target = (com.xiaomi.push.service.J_2) state.vaid;
                    else if ("aaid".equals(openIdType)) target = (com.xiaomi.push.service.J_2) state.aaid;
                    else if ("udid".equals(openIdType)) target = (com.xiaomi.push.service.J_2) state.udid;
                    else target = null;
                    if (target != null) target.a = 0L;
                }
                return;
            }
            default: {
                Context context2 = MiuiRom.appContext;
                // On any other brand this branch does nothing.
                if ("XiaoAiTongXue".equals(Build.BRAND)) {
                    Logger.warn("Power connection status changed. Receive action: " + intent.getAction());
                    // Only a disconnect triggers work. The intent carries the current time and a
                    // reset flag and is passed to b_2.b(context).c. Exceptions there are logged
                    // and swallowed, so the receiver still returns normally.
                    if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(intent.getAction())) {
                        try {
                            Intent intent2 = new Intent(context, XMPushService.class);
                            intent2.setAction("com.xiaomi.push.timer");
                            intent2.putExtra("time_stamp", System.currentTimeMillis());
                            intent2.putExtra("speaker_reset_ping_timing", true);
                            com.xiaomi.push.service.b_2.b(context).c(intent2);
                            return;
                        } catch (Exception e) {
                            Logger.logThrowable(e);
                            return;
                        }
                    }
                    "android.intent.action.ACTION_POWER_CONNECTED".equals(intent.getAction());
                    return;
                }
                return;
            }
        }
    }
}
