// Stands in for Sentry's IScope (shortened name io.sentry.M).
package io.sentry;

public interface M_2 {
}
