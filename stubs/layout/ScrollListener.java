// Stand-in for a renamed RecyclerView interface (ViewBoundsCheck.Callback).
package layout;

import android.view.View;

public interface ScrollListener {
    View getChildAt(int index);

    int getParentEnd();

    int getItemCount();

    int getTopOffset(View child);

    int getBottomOffset(View child);
}
