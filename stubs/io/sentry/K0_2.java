// Stands in for Sentry's ScopeCallback (shortened name io.sentry.K0): runs against a scope.
package io.sentry;

public interface K0_2 {
    void f(M_2 scope);
}
