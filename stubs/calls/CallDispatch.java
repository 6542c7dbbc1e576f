// Stands in for a plugin's call runnable (renamed calls.CallDispatch): runs one pending call on its target.
package calls;

import bridge.BridgeRequest;

public class CallDispatch implements Runnable {
    private final Object result;
    private final BridgeRequest request;
    private final PendingCall.Target target;
    private final String method;
    private final Object firstValue;
    private final Object secondValue;

    public CallDispatch(Object result, BridgeRequest request, PendingCall.Target target, String method,
            Object firstValue, Object secondValue) {
        this.result = result;
        this.request = request;
        this.target = target;
        this.method = method;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void run() {
        target.call(result, request, method, firstValue, secondValue);
    }
}
