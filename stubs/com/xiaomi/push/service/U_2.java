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
}
