// Stand-in for an R8-merged class with two roles: the flutter/keyboard channel handler (getKeyboardState answers an
// empty map), and a described RTSP session (status, headers, description) of the bundled media library.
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
        this(owner, 0, null, null);
    }

    public g1_2(int status, Object headers, Object description) {
        this(null, status, headers, description);
    }

    private g1_2(Object owner, int status, Object headers, Object description) {
        this.owner = owner;
        this.status = status;
        this.headers = headers;
        this.description = description;
    }

    /** Collects the flow this object stands for into the adapter (no values offline); returns Unit when done. */
    public Object o(flow.CollectorAdapter collector, Object continuation) {
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Always answers an empty map, whatever keys are down, unlike Flutter's keyboard channel,
        // which reports the keys currently pressed.
        if ("getKeyboardState".equals(call.method)) {
            result.success(new HashMap<Long, Long>());
        } else {
            result.notImplemented();
        }
    }
}
