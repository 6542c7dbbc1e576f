// Stands in for appcompat's ResourceManagerInternal.tintDrawable (renamed): applies a TintSpec for a state.
package widget;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import tint.TintSpec;

public final class DrawableTinter {
    private DrawableTinter() {}

    public static void tint(Drawable drawable, TintSpec tint, int[] state) {
        // Unlike appcompat, which first calls drawable.mutate(), this stub filters the drawable as
        // passed.
        if (tint.hasTintList || tint.hasTintMode) {
            PorterDuff.Mode mode = tint.hasTintMode ? tint.tintMode : PorterDuff.Mode.SRC_IN;
            if (tint.hasTintList && tint.tintList != null && mode != null) {
                int color = tint.tintList.getColorForState(state, 0);
                drawable.setColorFilter(new PorterDuffColorFilter(color, mode));
            } else {
                drawable.clearColorFilter();
            }
        } else {
            drawable.clearColorFilter();
        }
    }
}
