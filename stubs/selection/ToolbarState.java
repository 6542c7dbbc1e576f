// Stand-in for a renamed picture-selector interface (the grid's selection callback).
package selection;

import model.MediaItem;

public interface ToolbarState {
    void onItemClick(MediaItem item, int position);
}
