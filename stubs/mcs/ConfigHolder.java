// Stands in for the OPPO push SDK's PushService settings (com.heytap.mcssdk): the MCS service's
// package and action.
package mcs;

import android.content.Context;

public final class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();

    public String getMcsPackage(Context context) {
        return "com.coloros.mcs";
    }

    public String getMcsAction(Context context) {
        return "com.coloros.mcs.action.RECEIVE_SDK_MESSAGE";
    }
}
