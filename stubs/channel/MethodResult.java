// Stands in for Flutter's MethodChannel.Result (renamed channel).
package channel;

public interface MethodResult {
    void success(Object result);
}
