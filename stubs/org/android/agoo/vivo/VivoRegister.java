// Stand-in for the agoo (Aliyun/Umeng push) vivo vendor channel registrar: offline, it registers nothing and no push token comes.
package org.android.agoo.vivo;

import android.util.Log;
import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
        Log.i("VivoRegister", "offline: no vivo push channel, no token");
    }
}
