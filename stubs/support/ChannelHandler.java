// Stand-in for an R8-merged Flutter class; kind 14 is the flutter/backgesture channel's handler, which answers every Dart call with null.
package support;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ChannelHandler implements MethodChannel.MethodCallHandler {
    public final int kind;

    public ChannelHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.success(null);
    }
}
