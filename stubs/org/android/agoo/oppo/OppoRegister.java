// Stand-in for the agoo (Aliyun/Umeng push) oppo vendor channel registrar: offline, it registers nothing and no push token comes.
package org.android.agoo.oppo;

import android.util.Log;
import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "offline: no oppo push channel, no token");
    }
}
