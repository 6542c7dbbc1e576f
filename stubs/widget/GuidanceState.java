// Stands in for a renamed scrolling view.
package widget;

import android.content.Context;
import android.view.View;

public class GuidanceState extends View {
    public GuidanceState(Context context) {
        super(context);
    }
}
