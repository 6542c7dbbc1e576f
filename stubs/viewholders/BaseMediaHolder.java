// Stand-in for a renamed picture-selector class (BaseRecyclerMediaHolder): binds one media item into its cell.
package viewholders;

import android.view.View;
import android.widget.ImageView;
import app.bridge.PluginAdapter;
import model.MediaItem;
import recycler.RecyclerHolder;
import selection.SelectionManager;
import selection.ToolbarState;

public class BaseMediaHolder extends RecyclerHolder {
    public SelectionManager.Config config;
    public PluginAdapter listener;
    public final ToolbarState callback;
    public MediaItem item;
    public int position = -1;

    public BaseMediaHolder(View itemView, ToolbarState callback) {
        super(itemView);
        this.callback = callback;
    }

    /** Shows the item's path on the picture view and reports clicks with the item. */
    public void bind(MediaItem item, int position) {
        this.item = item;
        this.position = position;
        View picture = itemView.findViewWithTag("picture");
        if (picture instanceof ImageView) {
            // Only sets a description; PictureSelector's holder loads the thumbnail through its
            // image engine and shows selection state.
            picture.setContentDescription(item.path);
        }
        itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onItemClick(item, position);
            }
        });
    }
}
