// Stands in for Flutter's MethodChannel.Result (renamed channel.EventResult).
package channel;

public interface EventResult {
    void success(Object result);
}
