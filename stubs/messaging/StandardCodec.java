// Stand-in for a renamed Flutter type (StandardMethodCodec.INSTANCE).
package messaging;

import io.flutter.plugin.common.StandardMethodCodec;

public final class StandardCodec {
    public static final StandardMethodCodec INSTANCE = StandardMethodCodec.INSTANCE;

    private StandardCodec() {}
}
