// Stands in for a shrunk Sentry value (H1_2) handed to a scope callback.
package io.sentry;

public class H1_2 {
    public final Object value;

    public H1_2(Object value) {
        this.value = value;
    }
}
