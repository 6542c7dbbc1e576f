// Stands in for the Lenovo open-device-id (OAID) helper: offline, no identifier is read.
package lenovo;

import android.content.Context;

import brand.BrandHelper;

public class LenovoHelper implements BrandHelper {
    public boolean flagValue;
    public boolean fieldValue;

    @Override
    public String queryOpenDeviceId(Context context) {
        return null;
    }
}
