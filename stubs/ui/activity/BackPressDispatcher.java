// Stand-in for a renamed androidx.activity class (OnBackPressedDispatcher): registers its back callback on the invoker while enabled.
package ui.activity;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public class BackPressDispatcher {
    public OnBackInvokedDispatcher invoker;
    public boolean enabledState;
    public int backPresses;
    private boolean registered;
    /**
     * Only counts presses; androidx's callback hands each to the enabled OnBackPressedCallbacks.
     */
    private final OnBackInvokedCallback callback = () -> backPresses++;

    public void updateCallbackState(boolean enabled) {
        if (invoker == null) {
            return;
        }
        if (enabled && !registered) {
            invoker.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
            registered = true;
        } else if (!enabled && registered) {
            invoker.unregisterOnBackInvokedCallback(callback);
            registered = false;
        }
    }
}
