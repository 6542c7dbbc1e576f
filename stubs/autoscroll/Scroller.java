// Stands in for a renamed list auto-scroller (ListViewAutoScrollHelper).
package autoscroll;

import android.widget.ListView;

import widget.GuidanceState;

public class Scroller {
    public GuidanceState view;
    public ScrollState state = new ScrollState();
    public boolean active;
    public boolean pendingStart;
    public boolean pendingCancel;
    public ListView recyclerView;

    public boolean canScroll() {
        return recyclerView != null && recyclerView.canScrollList(1);
    }
}
