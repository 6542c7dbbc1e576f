// Stand-in for androidx.core's ContextCompat.getColor (renamed content): a color resource in the context's theme.
package content;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class ContextColors {
    private ContextColors() {}

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
