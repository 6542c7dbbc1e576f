// Stands in for the Adjust Flutter plugin (com.adjust.sdk.flutter.AdjustSdk): a(sdk) is its Dart channel, which gets callbacks by name (none when not attached).
package com.adjust.sdk.flutter;

import java.util.Map;

public class AdjustSdk {
    public Channel channel;

    public static Channel a(AdjustSdk sdk) {
        return sdk.channel;
    }

    public interface Channel {
        void a(String method, Map arguments, Object result);
    }
}
