// Stand-in for the agoo (Aliyun/Umeng push) xiaomi vendor channel registrar: offline, it registers nothing and no push token comes.
package org.android.agoo.xiaomi;

import android.util.Log;
import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey, boolean isAutoInit) {
        Log.i("MiPushRegistar", "offline: no xiaomi push channel, no token");
    }
}
