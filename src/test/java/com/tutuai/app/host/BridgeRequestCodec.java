/*
 * Lets StartHost send bridge requests written as plain JSON maps and print the replies. Outgoing
 * maps go through writeValue and are reshaped into the bridge's request layout. Replies go through
 * decodeMessage, which uses the bridge's own codec and turns a response into an ordered map. Every
 * other value keeps StandardMessageCodec's handling.
 */
package com.tutuai.app.host;

import io.flutter.plugin.common.StandardMessageCodec;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import nativebridge.NativeBridgePigeonCodec;
import nativebridge.NativeBridgeResponse;

/**
 * For the start's calls file: writes a JSON object with a "requestId" as the bridge's pigeon
 * NativeBridgeRequest (type 129), and reads replies with the bridge's own codec.
 */
public class BridgeRequestCodec extends StandardMessageCodec {
    /** StartHost takes a codec's INSTANCE field (this hides StandardMessageCodec's). */
    public static final BridgeRequestCodec INSTANCE = new BridgeRequestCodec();

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        // Only maps with a requestId key are rewritten; every other value takes the standard
        // encoding.
        if (value instanceof Map && ((Map<?, ?>) value).containsKey("requestId")) {
            Map<?, ?> r = (Map<?, ?>) value;
            Object payload = r.get("payload");
            stream.write(129);
            // Order matters: requestId, sessionId, a fixed 1L, capability, action, and the payload
            // as a JSON string or null. Missing keys become null.
            super.writeValue(stream, Arrays.asList(r.get("requestId"), r.get("sessionId"), 1L,
                    r.get("capability"), r.get("action"), payload == null ? null : org.json.JSONObject.wrap(payload).toString()));
        } else {
            super.writeValue(stream, value);
        }
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        // The bridge codec knows its own custom types, which the standard decoder would reject.
        Object reply = new NativeBridgePigeonCodec().decodeMessage(message);
        // A pigeon reply is a list; when its first element is a NativeBridgeResponse it is printed
        // as a map, with keys kept in insertion order by LinkedHashMap.
        if (reply instanceof List && !((List<?>) reply).isEmpty() && ((List<?>) reply).get(0) instanceof NativeBridgeResponse) {
            NativeBridgeResponse r = (NativeBridgeResponse) ((List<?>) reply).get(0);
            Map<String, Object> shown = new LinkedHashMap<>();
            shown.put("success", r.getSuccess());
            shown.put("code", r.getCode());
            shown.put("message", r.getMessage());
            shown.put("dataJson", r.getDataJson());
            return shown;
        }
        // Any other reply shape is returned as decoded.
        return reply;
    }
}
