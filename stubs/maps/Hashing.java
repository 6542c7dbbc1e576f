// Stand-in for a renamed Kotlin helper (hashMapOf with one pair).
package maps;

import java.util.HashMap;

public final class Hashing {
    private Hashing() {}

    public static HashMap hashMapOf(String key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
