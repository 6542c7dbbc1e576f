// Stand-in for the push SDK's action receiver (shortened package "receivers"); kind 7: the keep-alive
// manager's delayed-init alarm, which runs the manager's init().
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.HwKaManager;

public class ActionReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public ActionReceiver(HwKaManager manager, int kind) {
        this.target = manager;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 7 && "com.xiaomi.push.PING_TIMERdelay_init_hwka_timer".equals(intent.getAction())) {
            ((HwKaManager) target).init();
        }
    }
}
