// Stands in for Flutter's MethodChannel (renamed channels.PlatformChannel): a named channel on a messenger whose calls go to the handler set.
package channels;

import channel.NamedChannel;
import messaging.Messenger;

public class PlatformChannel extends NamedChannel {
    public PlatformChannel(Messenger messenger, String name, ChannelName codec, Object taskQueue) {
        // Ignores taskQueue, so handlers run on the platform thread, not on the given queue as in
        // Flutter.
        super(messenger, name, codec.codec, null);
    }
}
