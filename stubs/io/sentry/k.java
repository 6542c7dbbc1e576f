// Stands in for a shrunk Sentry scope callback (k): k(value) is told each value.
package io.sentry;

public class k {
    public void k(H1_2 value) {
    }
}
