// Stands in for in_app_purchase's pigeon InAppPurchaseCallbackApi (renamed): its messenger and its codec.
package pigeon;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import kotlin.Lazy;
import kotlin.LazyKt;

public class PurchaseCallbackApi {
    public static final Lazy<MessageCodec<Object>> codec = LazyKt.lazy(() -> StandardMessageCodec.INSTANCE);

    public final BinaryMessenger binaryMessenger;

    public PurchaseCallbackApi(BinaryMessenger binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
    }
}
