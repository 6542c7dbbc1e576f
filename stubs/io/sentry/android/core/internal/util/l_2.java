// Stands in for Sentry's SentryFrameMetricsCollector (shrunk name l_2): its Choreographer (j).
package io.sentry.android.core.internal.util;

import android.view.Choreographer;

public class l_2 {
    public Choreographer j;
}
