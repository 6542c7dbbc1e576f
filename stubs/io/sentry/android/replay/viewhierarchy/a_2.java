// Stands in for Sentry replay's ComposeViewHierarchyNode (shrunk name a_2): b() walks a Compose view's own tree
// and says whether it did. Without Compose in the app no view is a Compose view, so it walks none.
package io.sentry.android.replay.viewhierarchy;

import android.view.View;

import io.sentry.y1_2;

public final class a_2 {
    public static boolean b(View view, e_2 parentNode, y1_2 options) {
        return false;
    }
}
