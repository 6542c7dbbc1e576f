// Stand-in for Sentry Android's shrunk first-draw helper: runs the job once the view next draws.
package io.sentry.android.core.internal.util;

import android.view.View;
import android.view.ViewTreeObserver;
import io.sentry.android.core.A_2;

public final class f_2 {
    public static void b(final View view, final Runnable job, final A_2 poster) {
        view.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            private boolean done;

            @Override
            public void onDraw() {
                if (done) {
                    return;
                }
                done = true;
                poster.a(job);
            }
        });
    }
}
