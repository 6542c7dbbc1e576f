// Stands in for Sentry's lazy value supplier (shortened name io.sentry.b0).
package io.sentry;

public interface b0_2<T> {
    T b();
}
