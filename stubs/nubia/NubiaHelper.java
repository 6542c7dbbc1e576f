// Stands in for the nubia open-device-id (OAID) helper: offline, no identifier is read.
package nubia;

import android.content.Context;

import brand.BrandHelper;

public class NubiaHelper implements BrandHelper {
    public final int kind;

    public NubiaHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public String queryOpenDeviceId(Context context) {
        return null;
    }
}
