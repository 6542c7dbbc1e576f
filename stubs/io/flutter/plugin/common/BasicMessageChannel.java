// Stand-in for the Flutter embedding (no engine runs here): BasicMessageChannel, a named channel of codec-encoded messages.
package io.flutter.plugin.common;

import android.util.Log;
import java.nio.ByteBuffer;

public final class BasicMessageChannel<T> {

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;
    private final BinaryMessenger.TaskQueue taskQueue;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this(messenger, name, codec, null);
    }

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec, BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void send(T message) {
        send(message, null);
    }

    /** Sends the message; the callback gets the decoded reply, or null when nobody answered. */
    public void send(T message, final Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message), callback == null ? null : new BinaryMessenger.BinaryReply() {
            @Override
            public void reply(ByteBuffer reply) {
                // A reply that fails to decode throws to the replier here; Flutter's channel
                // catches that and logs it.
                callback.reply(codec.decodeMessage(reply));
            }
        });
    }

    /** Handles incoming messages; null removes the handler, so senders then get an empty reply. */
    public void setMessageHandler(final MessageHandler<T> handler) {
        BinaryMessenger.BinaryMessageHandler binaryHandler = handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, final BinaryMessenger.BinaryReply callback) {
                T decoded;
                try {
                    decoded = codec.decodeMessage(message);
                } catch (RuntimeException e) {
                    Log.e("BasicMessageChannel#" + name, "Failed to decode message", e);
                    callback.reply(null);
                    return;
                }
                // Exceptions from the handler itself are not caught here, while Flutter's channel
                // catches them too, logs them and replies null.
                handler.onMessage(decoded, new Reply<T>() {
                    @Override
                    public void reply(T reply) {
                        callback.reply(codec.encodeMessage(reply));
                    }
                });
            }
        };
        if (taskQueue != null) {
            messenger.setMessageHandler(name, binaryHandler, taskQueue);
        } else {
            messenger.setMessageHandler(name, binaryHandler);
        }
    }
}
