// Stand-in for an R8-merged class (kind-selected roles): hints by id, openers by name, and the
// Meizu open-device-id (OAID) helper (offline, no identifier is read).
package io.sentry.hints;

import android.content.Context;

import brand.BrandHelper;
import model.HintData;

public class i_2 implements BrandHelper {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }

    public HintData a(int id) {
        return new HintData(id);
    }

    public Object j(String name) {
        return name;
    }

    @Override
    public String queryOpenDeviceId(Context context) {
        return null;
    }
}
