// Stands in for Sentry's SentryStackTrace (shrunk name io.sentry.protocol.y): its frames and whether it is a snapshot (c).
package io.sentry.protocol;

import java.util.List;

public class y_2 {
    public final List frames;
    public Boolean c;

    public y_2(List frames) {
        this.frames = frames;
    }
}
