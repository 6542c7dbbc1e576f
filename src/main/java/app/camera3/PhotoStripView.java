/*
 * Plain PressableFrameLayout that only passes its context through.
 */
package app.camera3;

import android.content.Context;

public final class PhotoStripView extends PressableFrameLayout {
    public PhotoStripView(Context context) {
        super(context);
    }
}
