// Stands in for Sentry's JsonObjectDeserializer.TokenName (shrunk name f0_2): a pending member name.
package io.sentry;

public class f0_2 implements c0_2 {
    public final String a;

    public f0_2(String a) { this.a = a; }

    @Override
    public Object getValue() { return a; }
}
