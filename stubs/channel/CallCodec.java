// Stand-in for a renamed Flutter type (StandardMethodCodec.INSTANCE).
package channel;

import io.flutter.plugin.common.StandardMethodCodec;

public final class CallCodec {
    public static final StandardMethodCodec INSTANCE = StandardMethodCodec.INSTANCE;

    private CallCodec() {}
}
