// Stand-in for androidx.core's ViewCompat.onApplyWindowInsets (renamed viewcompat): the view's own insets handling.
package viewcompat;

import android.view.View;
import android.view.WindowInsets;

public final class ViewInsetsDispatch {
    private ViewInsetsDispatch() {}

    public static WindowInsets applyInsets(View view, WindowInsets insets) {
        return view.onApplyWindowInsets(insets);
    }
}
