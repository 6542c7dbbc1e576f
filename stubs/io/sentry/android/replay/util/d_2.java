// Stands in for Sentry replay's TextLayout interface (shrunk name d_2): line metrics and the dominant text colour.
package io.sentry.android.replay.util;

public interface d_2 {
    int e(int line);

    float g(int line, int offset);

    int i(int line);

    int j(int line);

    int k();

    Integer m();

    int o(int line);

    int r(int line);
}
