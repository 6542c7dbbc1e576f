// Stand-in for a renamed RecyclerView class (LayoutManager): padding, height, children and decorated edges.
package layout;

import android.view.View;
import android.view.ViewGroup;

public class LayoutHelper {
    public final ViewGroup parent;
    public int layoutHeight;

    public LayoutHelper(ViewGroup parent) {
        this.parent = parent;
        this.layoutHeight = parent.getHeight();
    }

    public int topPadding() {
        return parent.getPaddingTop();
    }

    public int bottomPadding() {
        return parent.getPaddingBottom();
    }

    public View childAt(int index) {
        return parent.getChildAt(index);
    }

    /**
     * Ignores item decoration insets, which RecyclerView's decorated edges include.
     */
    public static int decoratedTop(View child) {
        return child.getTop();
    }

    public static int decoratedBottom(View child) {
        return child.getBottom();
    }
}
