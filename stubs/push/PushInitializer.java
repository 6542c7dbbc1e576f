// Stands in for MiPush's job initializer (renamed into push).
package push;

import android.content.Context;

import app.device.ChannelTask;

import com.xiaomi.push.service.Y;

public class PushInitializer {
    public Context context;
    public int updates;

    public void updateJobs(Y config, ChannelTask channelTask, boolean afterSetup) {
        updates++;
    }
}
