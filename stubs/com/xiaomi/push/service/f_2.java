// Stand-in for the Xiaomi push service's job sender (R8 name f_2): its service, a.
package com.xiaomi.push.service;

public class f_2 {
    public final XMPushService a;

    public f_2(XMPushService service) {
        this.a = service;
    }
}
