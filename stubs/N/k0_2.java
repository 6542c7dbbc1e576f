// Stands in for one of androidx.core's WindowInsetsCompat.Builder implementations as R8 renamed it: b() builds empty insets.
package N;

import androidx.core.view.WindowInsetsCompat;

public class k0_2 {
    public w0_2 b() {
        return new w0_2(new WindowInsetsCompat.Builder().build());
    }
}
