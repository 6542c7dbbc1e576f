package app.camera3;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * FrameLayout with a public token its users bump, so a delayed step of an older use can tell it is stale.
 */
public final class ProgressFrameLayout extends FrameLayout {
    public int token;

    public ProgressFrameLayout(Context context) {
        super(context);
    }
}
