// Stands in for Sentry's JsonObjectDeserializer.TokenPrimitive (shrunk name g0_2): a primitive value.
package io.sentry;

public class g0_2 implements c0_2 {
    public final Object a;

    public g0_2(Object a) { this.a = a; }

    @Override
    public Object getValue() { return a; }
}
