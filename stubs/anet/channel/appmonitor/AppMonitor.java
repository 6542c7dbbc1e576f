// Stands in for Alibaba ANet's app monitor: keeps committed stats.
package anet.channel.appmonitor;

import java.util.ArrayList;
import java.util.List;

public class AppMonitor {
    private static final AppMonitor INSTANCE = new AppMonitor();

    public final List<Object> committed = new ArrayList<>();

    public static AppMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void commitStat(Object stat) {
        committed.add(stat);
    }
}
