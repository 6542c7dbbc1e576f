// Stands in for a shrunk Sentry holder (A_2): the options (a) its close task reads.
package io.sentry;

public class A_2 {
    public final SentryOptions a;

    public A_2(SentryOptions a) {
        this.a = a;
    }
}
