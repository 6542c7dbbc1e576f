/*
 * Holds one of two deferred push-service jobs, picked by the constructor used: kind 0 shuts the
 * connection down with a code and exception, kind 1 sends an app message-overload report. The
 * shared fields target, code and payload are cast back to whatever that kind stored, so a() and
 * b() switch on the same kind; a() describes the job and b() performs it.
 */
package app.device;

import com.xiaomi.push.service.U_2;
import com.xiaomi.push.service.V0_2;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.f_2;
import com.xiaomi.push.service.t_2;

import java.io.Serializable;
import java.util.HashMap;

import logging.Logger;

public final class OverloadReportTask extends t_2 {
    // 0: shut down the connection, 1: report an app's message overload
    public final int kind;
    /**
     * A PacketWriter for kind 0, an f_2 for kind 1.
     */
    public final Object target;
    public final int code;
    public final Serializable payload;

    public OverloadReportTask(PacketWriter packetWriter, int i, Exception exc) {
        super(2);
        this.kind = 0;
        this.target = packetWriter;
        this.code = i;
        this.payload = exc;
    }

    @Override
    public final String a() {
        switch (this.kind) {
            case 0:
                return "shutdown the connection. " + this.code + ", " + ((Exception) this.payload);
            default:
                return "send task count exceed report message.";
        }
    }

    @Override
    public final void b() {
        switch (this.kind) {
            case 0:
                XMPushService pushService = ((PacketWriter) this.target).service;
                int i = this.code;
                Exception exc = (Exception) this.payload;
                // Passes the stored code and exception to the service that owns the writer.
                pushService.a(i, exc);
                return;
            default:
                f_2 sender = (f_2) this.target;
                try {
                    // Report extras: payload is the limited app id and code its message count, so
                    // code 250 is sent as the string "250".
                    HashMap hashMap = new HashMap();
                    hashMap.put("limit_app_id", (String) this.payload);
                    hashMap.put("limit_app_id_msg_count", String.valueOf(this.code));
                    NotificationAction action = new NotificationAction();
                    action.type = "app_msg_overload_limit";
                    action.id = U_2.i();
                    String str = V0_2.a;
                    action.appId = str;
                    action.packageName = "com.xiaomi.xmsf";
                    action.extra = hashMap;
                    U_2.q(sender.a, U_2.e("com.xiaomi.xmsf", str, action, ActionType.Notification, true));
                    return;
                } catch (SlimException e) {
                    Logger.log("Fail to send task count exceed report message. " + e.getMessage());
                    sender.a.a(10, e);
                    return;
                } catch (Throwable th) {
                    Logger.log("Fail to send task count exceed report message. " + th.getMessage());
                    return;
                }
        }
    }

    /**
     * Builds kind 1; str is stored as payload and i as code.
     */
    public OverloadReportTask(f_2 sender, String str, int i) {
        super(4);
        this.kind = 1;
        this.target = sender;
        this.payload = str;
        this.code = i;
    }
}
