// Stand-in for the Flutter embedding (no engine runs here): MessageCodec, converting one message to and from bytes.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {

    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
