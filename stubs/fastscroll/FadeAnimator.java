// Stands in for a renamed fast-scroller fade (RecyclerView FastScroller's animator and state).
package fastscroll;

import android.animation.ValueAnimator;

public class FadeAnimator {
    public ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    public int state;
}
