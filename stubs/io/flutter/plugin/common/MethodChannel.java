// Stand-in for the Flutter embedding (no engine runs here): MethodChannel, named method calls with success/error/not-implemented results.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public class MethodChannel {

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;
    private final BinaryMessenger.TaskQueue taskQueue;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this(messenger, name, codec, null);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec, BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /** An empty reply (no handler on the other side) reaches the callback as notImplemented. */
    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)), callback == null ? null : new BinaryMessenger.BinaryReply() {
            @Override
            public void reply(ByteBuffer reply) {
                if (reply == null || !reply.hasRemaining()) {
                    callback.notImplemented();
                    return;
                }
                Object value;
                try {
                    value = codec.decodeEnvelope(reply);
                } catch (FlutterException e) {
                    callback.error(e.code, e.getMessage(), e.details);
                    return;
                }
                // In this stub, exceptions thrown by the callback propagate to the messenger;
                // Flutter catches and logs them.
                callback.success(value);
            }
        });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        BinaryMessenger.BinaryMessageHandler binaryHandler = handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, final BinaryMessenger.BinaryReply reply) {
                MethodCall call = codec.decodeMethodCall(message);
                try {
                    handler.onMethodCall(call, new Result() {
                        @Override
                        public void success(Object result) {
                            reply.reply(codec.encodeSuccessEnvelope(result));
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                        }

                        @Override
                        public void notImplemented() {
                            reply.reply(null);
                        }
                    });
                } catch (RuntimeException e) {
                    // This stub sends the error with no stack trace and does not log it; Flutter
                    // logs the exception and adds its stack trace to the envelope.
                    reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
                }
            }
        };
        if (taskQueue != null) {
            messenger.setMessageHandler(name, binaryHandler, taskQueue);
        } else {
            messenger.setMessageHandler(name, binaryHandler);
        }
    }
}
