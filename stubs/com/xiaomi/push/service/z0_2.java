// Stands in for the Xiaomi push SDK's tiny-data item check (R8 name z0_2): d(item, fromSdk) is true when the item is rejected.
package com.xiaomi.push.service;

import android.text.TextUtils;

import app.device.UploadDataItem;

public final class z0_2 {
    /** Rejects a missing item, one without a category, and (unless it comes from the SDK) one without a channel. */
    public static boolean d(UploadDataItem item, boolean fromSdk) {
        if (item == null) {
            return true;
        }
        if (!fromSdk && TextUtils.isEmpty(item.channel)) {
            return true;
        }
        return TextUtils.isEmpty(item.category);
    }
}
