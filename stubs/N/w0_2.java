// Stands in for androidx.core's WindowInsetsCompat as R8 renamed it: holds the real insets.
package N;

import androidx.core.view.WindowInsetsCompat;

public class w0_2 {
    public final WindowInsetsCompat insets;

    public w0_2(WindowInsetsCompat insets) {
        this.insets = insets;
    }
}
