// Stand-in for the Xiaomi push service's job type (R8 name t_2): a job with a type and a run body.
package com.xiaomi.push.service;

public abstract class t_2 {
    public final int type;

    public t_2(int type) {
        this.type = type;
    }

    public abstract String a();

    public abstract void b();
}
