// Stand-in for a renamed Flutter type (BasicMessageChannel); the trailing int is the R8 merge kind.
package channels;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public class ChannelWrapper {
    public final int kind;
    private final BasicMessageChannel<Object> channel;

    public ChannelWrapper(BinaryMessenger messenger, String name, MessageCodec<Object> codec, BinaryMessenger.TaskQueue taskQueue, int kind) {
        this.channel = new BasicMessageChannel<>(messenger, name, codec, taskQueue);
        this.kind = kind;
    }

    public void send(Object message, BasicMessageChannel.Reply<Object> reply) {
        channel.send(message, reply);
    }

    public void setMessageHandler(BasicMessageChannel.MessageHandler<Object> handler) {
        channel.setMessageHandler(handler);
    }
}
