// Stands in for the OPPO push SDK's message statistic: an event about a message, as JSON.
package com.heytap.msp.push.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageStat {
    public final String messageId;
    public final String event;

    public MessageStat(String messageId, String event) {
        this.messageId = messageId;
        this.event = event;
    }

    public String toJsonObject() {
        try {
            return new JSONObject().put("messageID", messageId).put("eventID", event).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
