// Stands in for MiPush's cloud-config holder (renamed Y): offline, every config key answers its
// default; s(...) hands an event to the log transport, which keeps it.
package com.xiaomi.push.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Y {
    private static Y instance;

    public final List<Object> sent = new ArrayList<>();

    public static synchronized Y c(Context context) {
        if (instance == null) {
            instance = new Y();
        }
        return instance;
    }

    public boolean n(int key, boolean defaultValue) {
        return defaultValue;
    }

    public int a(int key, int defaultValue) {
        return defaultValue;
    }

    public synchronized void s(Object event) {
        sent.add(event);
    }
}
