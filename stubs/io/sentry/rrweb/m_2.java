// Stands in for Sentry's RRWebVideoEvent (shrunk name io.sentry.rrweb.m_2): the segment id (d) it belongs to.
package io.sentry.rrweb;

public class m_2 {
    public int d;
}
