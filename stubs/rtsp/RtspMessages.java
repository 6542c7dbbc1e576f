// Stands in for media3 RTSP's RtspMessageUtil.serializeRequest (renamed): request line, headers, blank line, body.
package rtsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RtspMessages {
    private static final String[] METHODS = {"", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE",
            "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};

    private RtspMessages() {}

    public static List<String> serialize(RtspRequest request) {
        List<String> lines = new ArrayList<>();
        // An unset or unknown method code is written here as its number, where media3's
        // method-name lookup throws.
        String method = request.method > 0 && request.method < METHODS.length ? METHODS[request.method] : String.valueOf(request.method);
        lines.add(method + " " + request.uri + " RTSP/1.0");
        for (Map.Entry<String, List<String>> e : request.headers.values.map.entrySet()) {
            for (String value : e.getValue()) {
                lines.add(e.getKey() + ": " + value);
            }
        }
        lines.add("");
        lines.add(request.messageBody);
        return lines;
    }
}
