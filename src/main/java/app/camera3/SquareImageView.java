/*
 * ImageView that measures itself square from the width constraint.
 */
package app.camera3;

import android.content.Context;
import android.widget.ImageView;

public final class SquareImageView extends ImageView {
    @Override // android.widget.ImageView, android.view.View
    public final void onMeasure(int i, int i2) {
        // Passing the width spec as the height spec makes the height follow the width, giving a
        // square under an exact width.
        super.onMeasure(i, i);
    }

    public SquareImageView(Context context) {
        super(context);
    }
}
