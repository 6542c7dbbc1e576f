// Stand-in for a renamed view (ViewPager2): a pager with a current item.
package pager;

import android.content.Context;
import android.widget.FrameLayout;

public class PagerView extends FrameLayout {
    public int currentItem;
    public boolean scrollEnabled = true;

    public PagerView(Context context) {
        super(context);
    }

    /**
     * Only stores the item; ViewPager2 also scrolls and notifies callbacks.
     */
    public void moveToItem(int item, boolean smoothScroll) {
        currentItem = item;
    }
}
