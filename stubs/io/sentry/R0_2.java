// Stands in for a Sentry holder made lazily (shortened name io.sentry.R0).
package io.sentry;

public final class R0_2 {
}
