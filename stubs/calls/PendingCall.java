// Stands in for a plugin's pending call (renamed calls.PendingCall): the target that runs it (on its
// handler's thread), the result to answer, the method and its two values.
package calls;

import android.os.Handler;
import bridge.BridgeRequest;

public class PendingCall {
    public final Target target;
    public final Object result;
    public final String method;
    public final Object firstValue;
    public final Object secondValue;

    public PendingCall(Target target, Object result, String method, Object firstValue, Object secondValue) {
        this.target = target;
        this.result = result;
        this.method = method;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /** Runs calls on its handler's thread. */
    public abstract static class Target {
        public final Handler handler;

        protected Target(Handler handler) {
            this.handler = handler;
        }

        public abstract void call(Object result, BridgeRequest request, String method, Object firstValue, Object secondValue);
    }
}
