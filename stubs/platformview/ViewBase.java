// Stands in for Flutter's platform view host (renamed platformview.ViewBase): a view that can set its pointer icon.
package platformview;

import android.content.Context;
import android.view.View;
import cursor.PointerView;

public class ViewBase extends View implements PointerView {
    public ViewBase(Context context) {
        super(context);
    }
}
