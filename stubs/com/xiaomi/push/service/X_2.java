// Stand-in for the Xiaomi push SDK's online-config listener (R8 name X_2): a() runs when the config changes.
package com.xiaomi.push.service;

public abstract class X_2 {
    public final int id;

    public X_2(int id) {
        this.id = id;
    }

    public abstract void a();
}
