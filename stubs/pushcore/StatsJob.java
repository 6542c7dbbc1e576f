// Stand-in for the Xiaomi push SDK's stats job (renamed pushcore): with no push service it records only that it ran.
package pushcore;

import com.xiaomi.push.service.XMPushService;

public class StatsJob implements Runnable {
    public final XMPushService service;
    public final long timeMillis;
    public final boolean screenOn;
    public final int kind;
    public boolean ran;

    public StatsJob(XMPushService service, long timeMillis, boolean screenOn, int kind) {
        this.service = service;
        this.timeMillis = timeMillis;
        this.screenOn = screenOn;
        this.kind = kind;
    }

    @Override
    public void run() {
        ran = true;
    }
}
