// Stands in for Sentry's Random (shrunk name io.sentry.util.f): b() draws a double in [0, 1).
package io.sentry.util;

public class f_2 {
    private final java.util.Random random = new java.util.Random();

    public double b() {
        return random.nextDouble();
    }
}
