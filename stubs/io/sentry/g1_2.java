// Stand-in for an R8-merged Sentry/Flutter class; here the flutter/keyboard channel handler: getKeyboardState answers an empty map.
// Second role (media library): a described RTSP session (status, headers, description).
package io.sentry;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;

public class g1_2 implements MethodChannel.MethodCallHandler {
    public final Object owner;

    public final int status;
    public final Object headers;
    public final Object description;

    public g1_2(Object owner) {
        this.owner = owner;
        this.status = 0;
        this.headers = null;
        this.description = null;
    }

    public g1_2(int status, Object headers, Object description) {
        this.owner = null;
        this.status = status;
        this.headers = headers;
        this.description = description;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("getKeyboardState".equals(call.method)) {
            result.success(new HashMap<Long, Long>());
        } else {
            result.notImplemented();
        }
    }
}
