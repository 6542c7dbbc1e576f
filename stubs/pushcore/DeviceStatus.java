// Stand-in for the Xiaomi push SDK's screen check (renamed pushcore): whether the device is interactive.
package pushcore;

import android.content.Context;
import android.os.PowerManager;

public final class DeviceStatus {
    private DeviceStatus() {}

    public static boolean isActive(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return power != null && power.isInteractive();
    }
}
