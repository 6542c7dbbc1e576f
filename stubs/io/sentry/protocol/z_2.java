// Stands in for Sentry's SentryThread (shrunk name io.sentry.protocol.z): id (a), priority (b), name (c), state (d), crashed (e), daemon (g), stack trace (i).
package io.sentry.protocol;

public class z_2 {
    public Long a;
    public Integer b;
    public String c;
    public String d;
    public Boolean e;
    public Boolean g;
    public y_2 i;
}
