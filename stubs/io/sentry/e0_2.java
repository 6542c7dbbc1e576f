// Stands in for Sentry's JsonObjectDeserializer.TokenMap (shrunk name e0_2): a map being filled.
package io.sentry;

import java.util.HashMap;
import java.util.Map;

public class e0_2 implements c0_2 {
    public final Map<String, Object> a = new HashMap<>();

    @Override
    public Object getValue() { return a; }
}
