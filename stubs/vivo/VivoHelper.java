// Stands in for the vivo open-device-id (OAID) helper: offline, no identifier is read.
package vivo;

import android.content.Context;

import brand.BrandHelper;

public class VivoHelper implements BrandHelper {
    public final int kind;

    public VivoHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public String queryOpenDeviceId(Context context) {
        return null;
    }
}
