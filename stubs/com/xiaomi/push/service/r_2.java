// Stand-in for the Xiaomi push service's keep-alive job (R8 name r_2).
package com.xiaomi.push.service;

public class r_2 extends t_2 {
    public final XMPushService service;

    public r_2(XMPushService service, int type) {
        super(type);
        this.service = service;
    }

    @Override
    public String a() {
        return "keep-alive job " + type;
    }

    @Override
    public void b() {
    }
}
