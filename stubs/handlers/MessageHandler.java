// Stands in for an R8 lambda class (renamed handlers.MessageHandler): the method-call handler of a platform-views channel; it knows no methods.
package handlers;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class MessageHandler implements MethodChannel.MethodCallHandler {
    public final Object owner;
    public final int kind;

    public MessageHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Dart therefore gets MissingPluginException, where Flutter's handler answers create,
        // dispose and more.
        result.notImplemented();
    }
}
