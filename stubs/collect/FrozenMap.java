// Stands in for Guava's ImmutableMap (renamed): a map that refuses changes.
package collect;

import java.util.AbstractMap;

public abstract class FrozenMap extends AbstractMap<Object, Object> {
}
