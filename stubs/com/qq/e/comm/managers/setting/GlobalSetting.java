// Stand-in for the Tencent GDT ad SDK's global settings: it keeps what it is given.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public final class GlobalSetting {
    public static final Map<String, Object> settings = new HashMap<>();

    public static void setAgreePrivacyStrategy(boolean agree) {
        settings.put("agreePrivacyStrategy", agree);
    }

    public static void setAgreeReadDeviceId(boolean agree) {
        settings.put("agreeReadDeviceId", agree);
    }

    public static void setAgreeReadAndroidId(boolean agree) {
        settings.put("agreeReadAndroidId", agree);
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        settings.put("enableCollectAppInstallStatus", enable);
    }

    public static void setPersonalizedState(int state) {
        settings.put("personalizedState", state);
    }

    public static void setExtraUserData(Map<String, String> data) {
        settings.put("extraUserData", data);
    }
}
