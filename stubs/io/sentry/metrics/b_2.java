// Stands in for Sentry's no-op metrics holder (shortened name io.sentry.metrics.b).
package io.sentry.metrics;

public final class b_2 {
}
