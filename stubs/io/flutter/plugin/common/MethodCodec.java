// Stand-in for the Flutter embedding (no engine runs here): MethodCodec, converting method calls and result envelopes to and from bytes.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * This stub lacks Flutter's encodeErrorEnvelopeWithStacktrace method.
 */
public interface MethodCodec {

    ByteBuffer encodeMethodCall(MethodCall methodCall);

    MethodCall decodeMethodCall(ByteBuffer methodCall);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails);

    /** Returns the success value, or throws FlutterException for an error envelope. */
    Object decodeEnvelope(ByteBuffer envelope);
}
