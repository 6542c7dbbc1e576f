// Stand-in for a renamed androidx.activity helper (Api33Impl): the host's OnBackInvokedDispatcher.
package ui.activity;

import android.window.OnBackInvokedDispatcher;

public final class BackInvokedDispatchers {
    private BackInvokedDispatchers() {}

    public static OnBackInvokedDispatcher dispatcherOf(ComponentHost host) {
        return host.activity.getOnBackInvokedDispatcher();
    }
}
