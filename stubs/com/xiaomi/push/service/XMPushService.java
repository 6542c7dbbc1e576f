// Stand-in for the Xiaomi push service (com.xiaomi.push.service.XMPushService). This device has no
// Xiaomi push service: the service runs jobs it is given in order and keeps no connection.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class XMPushService extends Service {
    public final List<t_2> jobs = new ArrayList<>();
    public boolean superPowerMode;
    public boolean connected;
    public final List<Object> sent = new ArrayList<>();
    public int lastDisconnectReason;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Runs a job. */
    public void a(t_2 job) {
        jobs.add(job);
        job.b();
    }

    /** Disconnects with a reason. */
    public void a(int reason, Exception e) {
        lastDisconnectReason = reason;
        connected = false;
    }

    /** Reconnects (force: even if connected). */
    public void a(boolean force) {
        connected = true;
    }

    /** Whether super power mode is on. */
    public static boolean a_10(XMPushService service) {
        return service.superPowerMode;
    }

    /** Refreshes the service's power state. */
    public static void a_9(XMPushService service) {
    }
}
