// Stand-in for a renamed picture-selector class (ImageViewHolder).
package viewholders;

import android.view.View;
import selection.ToolbarState;

public class ImageHolder extends BaseMediaHolder {
    public ImageHolder(View itemView, ToolbarState callback) {
        super(itemView, callback);
    }
}
