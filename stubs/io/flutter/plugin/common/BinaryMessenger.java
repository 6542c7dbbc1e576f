// Stand-in for the Flutter embedding (no engine runs here): BinaryMessenger, the byte-message pipe between native code and Dart.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    /** Marker for a queue that handlers may run on; this stand-in runs handlers on the caller's thread. */
    interface TaskQueue {}

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    default TaskQueue makeBackgroundTaskQueue() {
        return new TaskQueue() {};
    }

    default void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        // The queue is ignored; Flutter's default throws UnsupportedOperationException for a
        // non-null queue.
        setMessageHandler(channel, handler);
    }
}
