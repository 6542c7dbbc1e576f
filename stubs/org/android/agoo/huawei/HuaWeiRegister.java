// Stand-in for the agoo (Aliyun/Umeng push) huawei vendor channel registrar: offline, it registers nothing and no push token comes.
package org.android.agoo.huawei;

import android.util.Log;
import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
        Log.i("HuaWeiRegister", "offline: no huawei push channel, no token");
    }
}
