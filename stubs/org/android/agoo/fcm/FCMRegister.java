// Stand-in for the agoo (Aliyun/Umeng push) fcm vendor channel registrar: offline, it registers nothing and no push token comes.
package org.android.agoo.fcm;

import android.util.Log;
import android.app.Application;

public class FCMRegister {
    public static void register(Application application) {
        Log.i("FCMRegister", "offline: no fcm push channel, no token");
    }
}
