// Stands in for the Adjust SDK's AdjustSessionFailure: what a failed session report says.
package com.adjust.sdk;

import org.json.JSONObject;

public class AdjustSessionFailure {
    public String message;
    public String timestamp;
    public String adid;
    public boolean willRetry;
    public JSONObject jsonResponse;
}
