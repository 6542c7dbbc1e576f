// Stand-in for a renamed RecyclerView class (RecyclerView.LayoutParams).
package layout;

import android.view.ViewGroup;

public class MarginParams extends ViewGroup.MarginLayoutParams {
    public MarginParams(int width, int height) {
        super(width, height);
    }
}
