package app.camera3;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * FrameLayout with a public progress value set by its users.
 */
public final class ProgressFrameLayout extends FrameLayout {
    public int progress;

    public ProgressFrameLayout(Context context) {
        super(context);
    }
}
