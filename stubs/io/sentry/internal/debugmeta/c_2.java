// Stands in for a shortened Sentry debug-meta pair (io.sentry.internal.debugmeta): two held values.
package io.sentry.internal.debugmeta;

public final class c_2 {
    public Object b;
    public Object c;

    public c_2(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
