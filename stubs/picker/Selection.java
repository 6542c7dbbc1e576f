// Stand-in for a renamed picture-selector class: the items selected so far.
package picker;

import java.util.ArrayList;
import java.util.List;

public class Selection {
    public final List<PickedItem> items = new ArrayList<>();
}
