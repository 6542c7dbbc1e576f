// Stands in for Sentry's LazyEvaluator.Evaluator (shortened name io.sentry.util.b): computes a value once asked.
package io.sentry.util;

public interface b_2<T> {
    T c();
}
