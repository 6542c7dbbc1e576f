// Stands in for the samsung open-device-id (OAID) helper: offline, no identifier is read.
package samsung;

import android.content.Context;

import brand.BrandHelper;

public class SamsungHelper implements BrandHelper {
    public final int kind;

    public SamsungHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public String queryOpenDeviceId(Context context) {
        return null;
    }
}
