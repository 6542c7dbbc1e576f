// Stand-in for Xiaomi push's notification manager wrapper (shortened name).
package com.xiaomi.push.service;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class V_2 {
    private final Context context;

    private V_2(Context context) {
        this.context = context;
    }

    public static V_2 c(XMPushService service, String packageName) {
        return new V_2(service);
    }

    /** The active notifications shown by this app. */
    public List p() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        return manager == null ? new ArrayList() : new ArrayList(Arrays.asList(manager.getActiveNotifications()));
    }

    /** The channel id prefix of a package. */
    public static String o(String packageName, String channel) {
        return "mipush|" + packageName + "|" + channel;
    }
}
