// Stands in for Guava's ListMultimap builder storage (renamed collect.HeaderMap): values by header name, in insertion order.
package collect;

import java.util.Collection;
import java.util.LinkedHashMap;

public class HeaderMap extends LinkedHashMap<String, Collection<String>> {
}
