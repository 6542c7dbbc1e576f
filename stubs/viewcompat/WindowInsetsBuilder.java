// Stand-in for androidx.core's WindowInsetsCompat.BuilderImpl (renamed viewcompat): sets the system window insets.
package viewcompat;

import androidx.core.graphics.Insets;
import ui.animation.WindowInsetsCompat;

public interface WindowInsetsBuilder {
    void setSystemWindowInsets(Insets insets);

    WindowInsetsCompat build();
}
