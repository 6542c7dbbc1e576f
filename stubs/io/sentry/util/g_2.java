// Stands in for Sentry's SentryRandom (shrunk name io.sentry.util.g): a is the per-thread random source.
package io.sentry.util;

public final class g_2 {
    public static final ThreadLocal<f_2> a = ThreadLocal.withInitial(f_2::new);

    private g_2() {}
}
