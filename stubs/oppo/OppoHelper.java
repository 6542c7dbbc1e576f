// Stands in for an R8-merged vendor class: the OPPO open-device-id (OAID) helper (offline, no identifier)
// and, in the audio track release task, a holder released after the track.
package oppo;

import android.content.Context;

import brand.BrandHelper;

public class OppoHelper implements BrandHelper {
    public final int kind;
    public boolean value;

    public OppoHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public String queryOpenDeviceId(Context context) {
        return null;
    }

    public void release() {
    }
}
