// Stand-in for androidx.core's OnApplyWindowInsetsListener (renamed viewcompat).
package viewcompat;

import android.view.View;
import ui.animation.WindowInsetsCompat;

public interface InsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
