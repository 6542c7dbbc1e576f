// Stand-in for a renamed Flutter type (MethodChannel).
package messaging;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCodec;

public class MessageChannel extends MethodChannel {
    public MessageChannel(io.flutter.plugin.common.BinaryMessenger messenger, String name, MethodCodec codec,
            io.flutter.plugin.common.BinaryMessenger.TaskQueue taskQueue) {
        super(messenger, name, codec, taskQueue);
    }

    public void setHandler(MethodCallHandler handler) {
        setMethodCallHandler(handler);
    }
}
