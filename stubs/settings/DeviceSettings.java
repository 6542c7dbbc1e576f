// Stand-in for the push SDK's device-settings reader (shortened package "settings"): the state of the
// system's "device_provisioned" setting, 0 while not provisioned (not ready), else 1.
package settings;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

public class DeviceSettings {
    public static final Uri URI = Settings.Global.getUriFor("device_provisioned");
    private static DeviceSettings instance;
    private final Context context;

    private DeviceSettings(Context context) {
        this.context = context;
    }

    public static synchronized DeviceSettings getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceSettings(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public int getState() {
        try {
            return Settings.Global.getInt(context.getContentResolver(), "device_provisioned", 0) != 0 ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
