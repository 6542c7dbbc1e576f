/*
 * Forwards any click on the grid to the adapter's callback as onItemClick(null, -1), the same call
 * whatever view was tapped or kind was given; while the adapter has no callback the click does
 * nothing.
 */
package app.mediapicker;

import android.view.View;
import ui.adapter.ItemAdapter;

/** Click listener of the picker grid (kind 1: the header cell opens the camera through the adapter's callback). */
public final class Dot implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final int kind;

    public Dot(ItemAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (adapter.callback != null) {
            adapter.callback.onItemClick(null, -1);
        }
    }
}
