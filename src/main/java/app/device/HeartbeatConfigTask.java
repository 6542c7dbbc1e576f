/*
 * Responds to a configuration change by reading a cloud-enabled flag and handing it to the shared
 * keep-alive manager. With no app context the flag defaults to false; if the manager has no
 * handler yet, the update is dropped.
 */
package app.device;

import android.content.Context;
import android.os.Handler;

import com.xiaomi.push.service.X_2;
import com.xiaomi.push.service.Y;

import logging.Logger;

public final class HeartbeatConfigTask extends X_2 {
    @Override
    public final void a() {
        boolean z;
        Context context = MiuiRom.appContext;
        if (context == null) {
            z = false;
        } else {
            z = Y.c(context).n(146, true);
        }
        Logger.logWithTag("HwKaMgr", "[config] config is change. isMdKaCloudEnabled:" + z);
        HwKaManager kaManager = HwKaHolder.manager;
        Handler handler = kaManager.handler;
        if (handler == null) {
            return;
        }
        // The update runs later on the manager's handler thread rather than on the thread calling
        // a().
        handler.post(new HwKaTask(kaManager, z, 1));
    }

    public HeartbeatConfigTask(int i) {
        super(i);
    }
}
