// Stands in for the Adjust SDK's ActivityHandler (shrunk statics U and g): offline, it keeps the
// config and the third-party-sharing choices and sends nothing.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class ActivityHandler {
    public AdjustConfig config;
    public final List<AdjustThirdPartySharing> sharing = new ArrayList<>();

    public static void U(AdjustThirdPartySharing thirdPartySharing, ActivityHandler handler) {
        handler.sharing.add(thirdPartySharing);
    }

    public static void g(ActivityHandler handler, AdjustConfig config) {
        handler.config = config;
    }
}
