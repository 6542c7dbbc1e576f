// Stand-in for a renamed picture-selector class (the selection host): items, result and cancel.
// It is the same picker page as picker.BasePicker (PictureCommonFragment): finishing the selection
// reports the added items, cancelling it reports that nothing was picked.
package media;

import java.util.List;
import picker.BasePicker;
import picker.PickedItem;

public class MediaSelector extends BasePicker {
    public final List<PickedItem> items = selection.items;
    public int maxItems = 9;

    /** 0 when added; -1 when the selection is full. */
    public int addItem(PickedItem item, boolean notify) {
        if (items.size() >= maxItems) {
            return -1;
        }
        items.add(item);
        return 0;
    }

    public void finishSelection() {
        onItemsAdded();
    }

    public void cancelSelection() {
        onNothingPicked();
    }
}
