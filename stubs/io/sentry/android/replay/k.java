// Stands in for Sentry replay's ReplayCache (shrunk name io.sentry.android.replay.k): its stored frames (g).
package io.sentry.android.replay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class k {
    public final List<Frame> g = new ArrayList<>();

    public static final class Frame {
        public final File screenshot;
        public final long timestamp;
        public final String screen;

        public Frame(File screenshot, long timestamp, String screen) {
            this.screenshot = screenshot;
            this.timestamp = timestamp;
            this.screen = screen;
        }
    }
}
