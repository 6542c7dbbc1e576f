// Stands in for Sentry replay's ScreenshotRecorder (shrunk name x_2; sentry-android-replay is not on
// the class path): the screenshot bitmap (i), the view transform (k), the frame sink (e) and the
// "content changed" (n) / "is capturing" (l) flags.
package io.sentry.android.replay;

import android.graphics.Bitmap;
import java.util.concurrent.atomic.AtomicBoolean;

public class x_2 {
    public static class FrameSink {
        public void z(Bitmap bitmap) {
        }
    }

    public Bitmap i;
    public Object k;
    public final FrameSink e = new FrameSink();
    public final AtomicBoolean n = new AtomicBoolean(false);
    public final AtomicBoolean l = new AtomicBoolean(false);
}
