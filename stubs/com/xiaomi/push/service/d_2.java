// Stand-in for Xiaomi push's log-upload request handler (shortened name): holds its service.
package com.xiaomi.push.service;

public class d_2 {
    public final UploadLogSDKService a;

    public d_2(UploadLogSDKService service) {
        this.a = service;
    }
}
