// Stands in for a renamed Flutter MethodChannel.Result (success only is called).
package channel;

public interface ChannelMethodResult {
    void success(Object result);
}
