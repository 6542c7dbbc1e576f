// Stand-in for the agoo (Aliyun/Umeng push) honor vendor channel registrar: offline, it registers nothing and no push token comes.
package org.android.agoo.honor;

import android.util.Log;
import android.app.Application;

public class HonorRegister {
    public static void register(Application application) {
        Log.i("HonorRegister", "offline: no honor push channel, no token");
    }
}
