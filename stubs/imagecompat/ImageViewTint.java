// Stands in for a renamed androidx ImageViewCompat: tint list and mode on an ImageView.
package imagecompat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import androidx.core.widget.ImageViewCompat;

public final class ImageViewTint {
    private ImageViewTint() {}

    public static void setTintList(ImageView view, ColorStateList tint) {
        ImageViewCompat.setImageTintList(view, tint);
    }

    public static void setTintMode(ImageView view, PorterDuff.Mode mode) {
        ImageViewCompat.setImageTintMode(view, mode);
    }
}
