// Stand-in for the Xiaomi push SDK's shortened context-bound singleton (com.xiaomi.push.service.P0_2):
// b(context) gives the instance, a() the app's package, c() its clock (a() wall time, b() elapsed time).
package com.xiaomi.push.service;

import android.content.Context;
import android.os.SystemClock;

public final class P0_2 {
    private static volatile P0_2 instance;
    private final Clock clock = new Clock();

    public static P0_2 b(Context context) {
        if (instance == null) {
            synchronized (P0_2.class) {
                if (instance == null) {
                    instance = new P0_2();
                    instance.packageName = context.getPackageName();
                }
            }
        }
        return instance;
    }

    private String packageName = "";

    /** The app's package, as the disconnect records name the process. */
    public String a() {
        return packageName;
    }

    public Clock c() {
        return clock;
    }

    public static final class Clock {
        public long a() {
            return System.currentTimeMillis();
        }

        public long b() {
            return SystemClock.elapsedRealtime();
        }
    }
}
