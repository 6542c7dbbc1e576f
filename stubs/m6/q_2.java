// Stands in for a shortened library lambda class (m6.q): kind 28 is a first-draw listener's follow-up,
// which removes the listener from its view and runs the listener's callback once.
package m6;

import android.view.View;

import app.camera.DrawListener;

public final class q_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;
    public final boolean c;

    public q_2(int kind, Object a, Object b, boolean c) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        DrawListener listener = (DrawListener) this.a;
        ((View) listener.target).getViewTreeObserver().removeOnDrawListener((DrawListener) this.b);
        Object callback = listener.payload;
        if (callback instanceof Runnable) {
            listener.payload = null;
            ((Runnable) callback).run();
        }
    }
}
