// Stands in for Alibaba ANet's monitor config (renamed monitor).
package monitor;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MonitorConfig {
    public static CopyOnWriteArrayList monitoredHosts;
}
