// Stand-in for a renamed Flutter type: the "flutter/system" codec (JSONMessageCodec.INSTANCE).
package channel;

import io.flutter.plugin.common.JSONMessageCodec;

public final class MessageCodec {
    public static final JSONMessageCodec instance = JSONMessageCodec.INSTANCE;

    private MessageCodec() {}
}
