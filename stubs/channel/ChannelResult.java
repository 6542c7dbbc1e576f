// Stands in for a renamed Flutter MethodChannel.Result (success only is called).
package channel;

public interface ChannelResult {
    void success(Object result);
}
