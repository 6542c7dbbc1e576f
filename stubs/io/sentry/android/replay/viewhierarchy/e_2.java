// Stands in for Sentry replay's ViewHierarchyNode (shrunk name e_2): a view's class, size, parent and children (f).
package io.sentry.android.replay.viewhierarchy;

import java.util.List;

public class e_2 {
    public final String className;
    public final int width;
    public final int height;
    public final e_2 parent;
    public List<e_2> f;

    public e_2(String className, int width, int height, e_2 parent) {
        this.className = className;
        this.width = width;
        this.height = height;
        this.parent = parent;
    }

    /** traverse: visits this node, then its children while the callback returns true. */
    public void a(kotlin.jvm.functions.Function1<e_2, Boolean> callback) {
        if (callback.invoke(this) && f != null) {
            for (e_2 child : f) child.a(callback);
        }
    }
}
