// Stand-in for the Flutter embedding (no engine runs here): DartExecutor, an in-process messenger with a pluggable Dart side.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The native end of the channel pipe; no Dart VM runs. Messages are delivered synchronously on
 * the sending thread, each as a fresh buffer positioned at 0 (a sender's buffer positioned after
 * its last written byte, as the codecs leave it, is read up to that position).
 *
 * Whatever plays Dart (a test harness) either sets a catch-all with setDartSide, or registers
 * per-channel Dart handlers and sends into native code through getDartMessenger().
 */
public class DartExecutor implements BinaryMessenger, messaging.Messenger, messaging.BinaryMessenger {

    /** Whatever plays Dart: receives the native-to-Dart messages of every channel, with the channel's name. */
    public interface DartSide {
        void onMessage(String channel, ByteBuffer message, BinaryReply reply);
    }

    private static volatile DartSide defaultDartSide;

    private final Map<String, BinaryMessageHandler> nativeHandlers = new ConcurrentHashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();
    private volatile DartSide dartSide;
    private final BinaryMessenger dartMessenger = new DartEnd();

    /** Catch-all Dart side for executors that have none of their own (including ones created later). */
    public static void setDefaultDartSide(DartSide handler) {
        defaultDartSide = handler;
    }

    /** Catch-all Dart side: receives native-to-Dart messages that no other receiver takes. */
    public void setDartSide(DartSide handler) {
        dartSide = handler;
    }

    /** The Dart end of this pipe: its sends reach native handlers, its handlers receive native sends. */
    public BinaryMessenger getDartMessenger() {
        return dartMessenger;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /**
     * Delivers to the Dart side only: a Dart handler registered for the channel through
     * getDartMessenger(), else the catch-all Dart side (this executor's, else the default); with
     * neither the caller gets reply(null), the empty reply.
     */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = dartHandlers.get(channel);
        DartSide side = dartSide != null ? dartSide : defaultDartSide;
        if (handler == null && side != null) {
            handler = (msg, reply) -> side.onMessage(channel, msg, reply);
        }
        deliver(handler, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            nativeHandlers.remove(channel);
        } else {
            nativeHandlers.put(channel, handler);
        }
    }

    /** Drops every handler of both ends (engine destroyed). */
    public void clear() {
        nativeHandlers.clear();
        dartHandlers.clear();
        dartSide = null;
    }

    private static void deliver(BinaryMessageHandler handler, ByteBuffer message, final BinaryReply callback) {
        if (handler == null) {
            if (callback != null) {
                callback.reply(null);
            }
            return;
        }
        // An exception from the handler reaches the sender here, while Flutter's messenger catches
        // it, logs it and sends the empty reply.
        handler.onMessage(forReading(message), new BinaryReply() {
            // Every call is passed on, so a handler can reply twice, where Flutter's reply throws
            // IllegalStateException once one was submitted.
            @Override
            public void reply(ByteBuffer reply) {
                if (callback != null) {
                    callback.reply(forReading(reply));
                }
            }
        });
    }

    /** A copy of the message's bytes, positioned at 0 for reading. */
    static ByteBuffer forReading(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        ByteBuffer source = message.duplicate();
        if (source.position() > 0) {
            source.flip();
        }
        ByteBuffer copy = ByteBuffer.allocateDirect(source.remaining()).order(ByteOrder.LITTLE_ENDIAN);
        copy.put(source);
        copy.flip();
        return copy;
    }

    private final class DartEnd implements BinaryMessenger {

        @Override
        public void send(String channel, ByteBuffer message) {
            send(channel, message, null);
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            deliver(nativeHandlers.get(channel), message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                dartHandlers.remove(channel);
            } else {
                dartHandlers.put(channel, handler);
            }
        }
    }
}
