// Stands in for a shrunk media3 RTSP headers builder (renamed multimap.ControllerRef): its header entries.
package multimap;

import collect.HeaderMap;

public class ControllerRef {
    public final HeaderMap entries = new HeaderMap();
    public final int kind;

    public ControllerRef(int kind) {
        this.kind = kind;
    }
}
