// Stand-in for Sentry's LifecycleWatcher end-session timer task (shrunk as J_2): the scopes and whether session tracking is on.
package io.sentry.android.core;

import io.sentry.IScopes;

public final class J_2 {
    public final IScopes f;
    public final boolean g;

    public J_2(IScopes scopes, boolean enableSessionTracking) {
        this.f = scopes;
        this.g = enableSessionTracking;
    }
}
