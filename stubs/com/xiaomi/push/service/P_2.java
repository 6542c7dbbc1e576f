// Stand-in for Xiaomi push's notification describer (shortened name).
package com.xiaomi.push.service;

import android.app.Notification;

public class P_2 {
    public static String Y(Notification notification) {
        return notification == null ? "" : String.valueOf(notification.extras);
    }
}
