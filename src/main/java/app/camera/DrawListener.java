/*
 * Draw-pass listener whose behaviour depends on mode. Mode 0 posts a CallbackDispatch for the page
 * and code onto the compose overlay view. Mode 1 posts an m6.q_2 task through e4.n_2.f(). Any
 * other mode runs the pending C_2 payload once and then posts a C_2 built from this listener onto
 * the target view.
 */
package app.camera;

import android.view.View;
import android.view.ViewTreeObserver;

import app.dispatch.CallbackDispatch;

public final class DrawListener implements ViewTreeObserver.OnDrawListener {

    public final Object target;
    public Object payload;

    public final int mode;

    public DrawListener(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    public final void onDraw() {
        switch (this.mode) {
            case 0:
                CameraPage cameraPage = (CameraPage) this.target;
                View composeOverlay = cameraPage.composeOverlay;
                String code = (String) this.payload;
                composeOverlay.post(new CallbackDispatch(cameraPage, this, code, 7));
                return;
            case 1:
                m6.q_2 task = new m6.q_2(28, this, this, false);
                e4.n_2.f().post(task);
                return;
            default:
                // The payload is cleared after it runs, so later draws in this mode do nothing
                // until a new payload is assigned.
                io.flutter.plugin.platform.C_2 pending = (io.flutter.plugin.platform.C_2) this.payload;
                if (pending != null) {
                    pending.run();
                    this.payload = null;
                    ((View) this.target).post(new io.flutter.plugin.platform.C_2(this, 1));
                    return;
                }
                return;
        }
    }

    /**
     * This constructor always selects mode 1, with the listener held as payload and the view as
     * target.
     */
    public DrawListener(X3.d_2 listener, View view) {
        this.mode = 1;
        this.payload = listener;
        this.target = view;
    }
}
