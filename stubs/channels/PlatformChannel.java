// Stands in for Flutter's MethodChannel (renamed channels.PlatformChannel): a named channel on a messenger whose calls go to the handler set.
package channels;

import handlers.MessageHandler;
import io.flutter.plugin.common.MethodChannel;
import messaging.Messenger;

public class PlatformChannel {
    public final Messenger messenger;
    public final String name;
    private final MethodChannel channel;

    public PlatformChannel(Messenger messenger, String name, ChannelName codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.channel = new MethodChannel(messenger, name, codec.codec);
    }

    public void setHandler(MessageHandler handler) {
        channel.setMethodCallHandler(handler);
    }
}
