// Stands in for Sentry's ISpan (shrunk name Q_2) as the activity integration uses it: a span that
// finishes once; h(ttid, ttfd) is the first-frame step finishing both spans.
package io.sentry;

public class Q_2 {
    public boolean finished;

    public void finish() {
        finished = true;
    }

    public static void h(Q_2 ttidSpan, Q_2 ttfdSpan) {
        if (ttidSpan != null && !ttidSpan.finished) ttidSpan.finish();
        if (ttfdSpan != null && !ttfdSpan.finished) ttfdSpan.finish();
    }
}
