// Stands in for Sentry replay's BufferCaptureStrategy (shrunk name io.sentry.android.replay.capture.j_2): its cache (h), options (r, a), current-screen
// property (l), buffered segments (v) and replay executor.
package io.sentry.android.replay.capture;

import io.sentry.ILogger;
import io.sentry.NoOpLogger;
import io.sentry.android.replay.k;
import io.sentry.util.thread.IThreadChecker;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public class j_2 {
    public k h;
    public Options r;
    public Options a;
    public ScreenProperty l;
    public final List<Segment> v = new ArrayList<>();
    public ScheduledExecutorService replayExecutor;

    public static final class Options {
        public final ReplayOptions sessionReplay = new ReplayOptions();
        public IThreadChecker mainThreadChecker;
        public ILogger logger = NoOpLogger.getInstance();
    }

    public static final class ReplayOptions {
        /** How long the buffer keeps frames, in ms. */
        public long g = 30000L;
    }

    public static final class ScreenProperty {
        public final AtomicReference<String> a = new AtomicReference<>();
        public j_2 b;
        /** Told of a screen change (previous, current). */
        public Object c;
    }

    public static final class Segment {
        public final ReplayEvent a;
        public final Recording b;

        public Segment(ReplayEvent a, Recording b) {
            this.a = a;
            this.b = b;
        }
    }

    public static final class ReplayEvent {
        public int t;
        public long timestamp;
    }

    public static final class Recording {
        public List<Object> b;
    }
}
