/*
 * An IdProvider for two vendor id services, chosen by kind: kind 0 reads the first static switch,
 * and any other kind reads the second. Both switches start false and getOaid always returns null,
 * so even a supported provider gives no id.
 */
package app.device;

import android.content.Context;

/**
 * Stands in for the Huawei (kind 0) and OPPO (kind 1) open-id services, which are outside services
 * bound over their own AIDL: without them bound, as on a device lacking them, no id is returned.
 */
public final class VendorIdProvider implements IdProvider {
    public static boolean huaweiSupported = false;
    public static boolean oppoSupported = false;

    public final int kind;
    public final Context context;

    public VendorIdProvider(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        // Any kind other than 0, not only 1, reads the second switch.
        return kind == 0 ? huaweiSupported : oppoSupported;
    }

    @Override
    public String getOaid() {
        return null;
    }
}
