// Stand-in for a renamed picture-selector class (VideoViewHolder kind 1 / AudioViewHolder kind 0): also shows the duration.
package viewholders;

import android.view.View;
import android.widget.TextView;
import model.MediaItem;
import selection.ToolbarState;

public class PlayableHolder extends BaseMediaHolder {
    public final int kind;

    public PlayableHolder(View itemView, ToolbarState callback, int kind) {
        super(itemView, callback);
        this.kind = kind;
    }

    @Override
    public void bind(MediaItem item, int position) {
        super.bind(item, position);
        View duration = itemView.findViewWithTag("duration");
        if (duration instanceof TextView) {
            long seconds = item.duration / 1000;
            ((TextView) duration).setText(String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }
}
