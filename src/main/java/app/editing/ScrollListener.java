/*
 * Holds exactly one item in an immutable singleton list, so the sequence cannot grow.
 */
package app.editing;

import java.util.Collections;
import java.util.List;

/** A sequence of edited items (Media3 EditedMediaItemSequence). */
public final class ScrollListener {
    public final List<ActionRunnable> items;

    public ScrollListener(ActionRunnable item) {
        this.items = Collections.singletonList(item);
    }
}
