// Stand-in for a renamed picture-selector class (CameraViewHolder): the grid's header cell.
package viewholders;

import android.view.View;

public class HeaderHolder extends BaseMediaHolder {
    public HeaderHolder(View itemView) {
        super(itemView, null);
    }
}
