// Stand-in for the Xiaomi push SDK's online config (R8 name Y): with no push service on the device no
// config arrives, so every switch and number reads as its default; listeners added are told of changes.
package com.xiaomi.push.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Y {
    private static Y instance;

    public Y() {
    }

    /** Tiny-data role: the sender's cache executor, and the client it sends for. */
    public java.util.concurrent.ScheduledThreadPoolExecutor executor;
    public Object owner;

    public Y(Object owner) {
        this.owner = owner;
        executor = new java.util.concurrent.ScheduledThreadPoolExecutor(1);
    }

    private final Map<Integer, Object> values = new HashMap<>();
    private final List<X_2> listeners = new ArrayList<>();

    // Third role: the emoji font request (androidx FontRequest): certificates, provider authority, package, query.
    public List<List<byte[]>> certificates;
    public String providerAuthority;
    public String providerPackage;
    public String query;

    public Y(List<List<byte[]>> certificates, String providerAuthority, String providerPackage, String query) {
        this.certificates = certificates;
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
    }

    public static synchronized Y c(Context context) {
        if (instance == null) {
            instance = new Y();
        }
        return instance;
    }

    public synchronized boolean n(int id, boolean def) {
        Object value = values.get(id);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public synchronized int a(int id, int def) {
        Object value = values.get(id);
        return value instanceof Integer ? (Integer) value : def;
    }

    public synchronized void addListener(X_2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Applies a config update (id to value) and tells the listeners. */
    public void update(Map<Integer, Object> update) {
        List<X_2> copy;
        synchronized (this) {
            values.putAll(update);
            copy = new ArrayList<>(listeners);
        }
        for (X_2 listener : copy) {
            listener.a();
        }
    }

    // Second role of this shrunk class: the webview_flutter pigeon registrar (its messenger b and codec p()).
    public io.flutter.plugin.common.BinaryMessenger b;

    public io.flutter.plugin.common.MessageCodec<Object> p() {
        return io.flutter.plugin.common.StandardMessageCodec.INSTANCE;
    }

    /** Events handed to the log transport (the billing logger's sink), kept in order. */
    public final List<Object> sent = new ArrayList<>();

    public synchronized void s(Object event) {
        sent.add(event);
    }
}
