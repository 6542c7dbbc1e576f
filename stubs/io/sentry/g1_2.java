// Stand-in for an R8-merged Sentry/Flutter class; here the flutter/keyboard channel handler: getKeyboardState answers an empty map.
package io.sentry;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;

public class g1_2 implements MethodChannel.MethodCallHandler {
    public final Object owner;

    public g1_2(Object owner) {
        this.owner = owner;
    }

    /** Collects the flow this object stands for into the adapter (no values offline); returns Unit when done. */
    public Object o(flow.CollectorAdapter collector, Object continuation) {
        return kotlin.Unit.INSTANCE;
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
