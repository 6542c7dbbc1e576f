// Stands in for a Sentry protocol value (shortened name io.sentry.protocol.t): b is its empty instance.
package io.sentry.protocol;

public final class t_2 {
    public static final t_2 b = new t_2();
}
