// Stands in for media3 RTSP's RtspHeaders (renamed), built from a header builder (app.bridge3.EventRelay,
// whose target, a multimap.ControllerRef, keeps its header lists in entries): values is the name -> values
// multimap, get(name) the last value of a header.
package rtsp;

import app.bridge3.EventRelay;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import multimap.ControllerRef;

public final class RtspHeaders {
    public static final class Values {
        public final Map<String, List<String>> map;

        Values(Map<String, List<String>> map) {
            this.map = map;
        }

        /**
         * Looks the name up exactly as given; media3 first maps it to the standard header
         * spelling, so a name in different case still matches.
         */
        public List<String> get(String name) {
            List<String> list = map.get(name);
            return list == null ? Collections.<String>emptyList() : list;
        }
    }

    public final Values values;

    public RtspHeaders(EventRelay builder) {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Collection<String>> e : ((ControllerRef) builder.target).entries.entrySet()) {
            copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        this.values = new Values(copy);
    }

    public String get(String name) {
        List<String> list = values.get(name);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
