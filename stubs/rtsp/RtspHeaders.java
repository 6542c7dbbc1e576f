// Stands in for media3 RTSP's RtspHeaders (renamed), built from a header builder (app.bridge3.EventRelay,
// whose target keeps its header lists in a map field named entries): values is the name -> values
// multimap, get(name) the last value of a header.
package rtsp;

import app.bridge3.EventRelay;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RtspHeaders {
    public static final class Values {
        public final Map<String, List<String>> map;

        Values(Map<String, List<String>> map) {
            this.map = map;
        }

        public List<String> get(String name) {
            List<String> list = map.get(name);
            return list == null ? Collections.<String>emptyList() : list;
        }
    }

    public final Values values;

    @SuppressWarnings("unchecked")
    public RtspHeaders(EventRelay builder) {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        try {
            Object holder = builder.target;
            Map<Object, Object> entries = (Map<Object, Object>) holder.getClass().getField("entries").get(holder);
            for (Map.Entry<Object, Object> e : entries.entrySet()) {
                copy.put((String) e.getKey(), new java.util.ArrayList<>((java.util.Collection<String>) e.getValue()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        this.values = new Values(copy);
    }

    public String get(String name) {
        List<String> list = values.get(name);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
