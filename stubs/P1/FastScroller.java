// Stand-in for androidx RecyclerView's FastScroller (package-private in androidx, so not reachable
// from app code): the scroll state its listener (app.camera3.RecyclerScrollListener kind 1) updates.
package P1;

import androidx.recyclerview.widget.RecyclerView;

public class FastScroller {
    /** Minimum view size, in px, for a thumb to show. */
    public int a;
    /** Vertical thumb length and centre. */
    public int k;
    public int l;
    /** Horizontal thumb length and centre. */
    public int n;
    public int o;
    /** Recycler width and height. */
    public int q;
    public int r;
    /** The recycler scrolled. */
    public RecyclerView s;
    /** Whether the vertical / horizontal thumb is needed. */
    public boolean t;
    public boolean u;
    /** State: 0 hidden, 1 visible, 2 dragging. */
    public int v;

    public FastScroller(RecyclerView recyclerView, int minimumRange) {
        this.s = recyclerView;
        this.a = minimumRange;
    }

    /** Moves to [state] and redraws the recycler. */
    public void g(int state) {
        // This only stores the state and redraws, whereas androidx FastScroller.setState also
        // shows the thumbs and schedules their hiding.
        this.v = state;
        if (this.s != null) {
            this.s.invalidate();
        }
    }
}
