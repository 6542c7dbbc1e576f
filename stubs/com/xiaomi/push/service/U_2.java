// Stand-in for Xiaomi push's pass-through wake statistics (shortened name): builds the stats map (offline: not sent).
package com.xiaomi.push.service;

import android.content.Context;

import java.util.HashMap;

import device.PushMetadata;
import device.PushNotification;

public class U_2 {
    public static final Object d = new Object();

    public static HashMap m(Context context, String successIds, String notSureIds, int successCount, int notSureCount) {
        HashMap stats = new HashMap();
        stats.put("success_msg_ids", successIds);
        stats.put("not_sure_msg_ids", notSureIds);
        stats.put("success_count", successCount);
        stats.put("not_sure_count", notSureCount);
        return stats;
    }

    public static void n(int firstCode, int secondCode, int level, PushNotification notification, PushMetadata metadata, XMPushService service, String info) {
    }

    private static final java.util.concurrent.atomic.AtomicLong ids = new java.util.concurrent.atomic.AtomicLong();

    /** A new packet id. */
    public static String i() {
        return "pkt" + System.currentTimeMillis() + "-" + ids.incrementAndGet();
    }

    /** Wraps an action into a container packet for the package (held only: nothing is sent offline). */
    public static Object[] e(String packageName, String appId, app.device.NotificationAction action, app.device.ActionType type, boolean encrypt) {
        return new Object[] {packageName, appId, action, type, encrypt};
    }

    /** Sends a packet through the service: with no connection it fails. */
    public static void q(XMPushService service, Object packet) throws app.device.SlimException {
        if (service == null || !service.connected) {
            throw new app.device.SlimException("not connected");
        }
        service.sent.add(packet);
    }
}
