// Stand-in for a renamed picture-selector class (the selection host): items, result and cancel.
package media;

import java.util.ArrayList;
import java.util.List;
import picker.PickedItem;

public class MediaSelector {
    public final List<PickedItem> items = new ArrayList<>();
    public int maxItems = 9;
    public boolean finished;
    public boolean canceled;

    public PickedItem createItem(String uri) {
        return new PickedItem(uri);
    }

    /** 0 when added; -1 when the selection is full. */
    public int addItem(PickedItem item, boolean notify) {
        if (items.size() >= maxItems) {
            return -1;
        }
        items.add(item);
        return 0;
    }

    public void finishSelection() {
        finished = true;
    }

    public void cancelSelection() {
        canceled = true;
    }
}
