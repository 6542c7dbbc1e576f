// Stands in for a shrunk Sentry replay root-views spy (io.sentry.android.replay.v_2): the list of the
// window manager's root views (d) and the lock its writers hold (b). The real RootViewsSpy keeps both private.
package io.sentry.android.replay;

import android.view.View;

import java.util.ArrayList;

public final class v_2 {
    public final Object b = new Object();
    public final ArrayList<View> d = new ArrayList<>();
}
