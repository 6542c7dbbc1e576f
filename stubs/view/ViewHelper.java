// Stands in for ViewCompat's tag map (renamed view.ViewHelper).
package view;

import java.util.WeakHashMap;

public final class ViewHelper {
    public static final WeakHashMap tags = new WeakHashMap();
}
