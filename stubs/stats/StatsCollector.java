// Stands in for Alibaba ANet's stats collector (renamed stats).
package stats;

import request.RequestContext;

public final class StatsCollector {
    public static final StatsCollector INSTANCE = new StatsCollector();

    public void collect(String url, RequestContext.Tracker tracker) {
    }
}
