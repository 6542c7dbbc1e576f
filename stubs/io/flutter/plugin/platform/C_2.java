// Stand-in for the Flutter embedding (no engine runs here): io.flutter.plugin.platform.C_2, an R8-shortened runnable for one-time draw listeners.
package io.flutter.plugin.platform;

import android.view.View;
import app.camera.DrawListener;

/** kind 1 removes the draw listener from its view; any other kind asks the view to redraw. */
public class C_2 implements Runnable {

    private final DrawListener listener;
    private final int kind;

    public C_2(DrawListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        View view = (View) listener.target;
        if (kind == 1) {
            view.getViewTreeObserver().removeOnDrawListener(listener);
        } else {
            view.invalidate();
        }
    }
}
