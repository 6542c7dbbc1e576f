// Stands in for Sentry's JsonObjectDeserializer.TokenArray (shrunk name d0): a list being filled.
package io.sentry;

import java.util.ArrayList;

public class d0 implements c0_2 {
    public final ArrayList<Object> a = new ArrayList<>();

    @Override
    public Object getValue() { return a; }
}
