// Stands in for a renamed Flutter EventChannel.EventSink error role: error(code, message).
package messenger;

public interface ChannelErrorSink {
    void error(String code, String message);
}
