// Stands in for Guava's RegularImmutableMap (renamed): an immutable map over alternating key/value
// slots; a repeated key is recorded on the builder (its data) as DuplicateKeys.
package collect;

import app.device.MultiHolder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ArrayFrozenMap extends FrozenMap {
    private final Map<Object, Object> map;

    private ArrayFrozenMap(Map<Object, Object> map) {
        this.map = Collections.unmodifiableMap(map);
    }

    public static ArrayFrozenMap create(int size, Object[] alternating, MultiHolder builder) {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            Object key = alternating[2 * i];
            Object value = alternating[2 * i + 1];
            if (map.containsKey(key)) {
                builder.data = new DuplicateKeys(key, map.get(key), value);
                continue;
            }
            map.put(key, value);
        }
        return new ArrayFrozenMap(map);
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return map.entrySet();
    }
}
