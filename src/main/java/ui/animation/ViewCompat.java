/*
 * A single static weak-keyed map; WeakHashMap is unsynchronized, so use from several threads needs
 * outside locking.
 */
package ui.animation;

import android.view.View;
import java.util.WeakHashMap;

/** View helpers: the per-view state map (weakly keyed, so views are not kept alive). */
public final class ViewCompat {
    public static final WeakHashMap<View, Object> viewStateMap = new WeakHashMap<>();

    private ViewCompat() {}
}
