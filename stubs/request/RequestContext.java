// Stands in for Alibaba ANet's request context (renamed request).
package request;

import anet.channel.statist.RequestStatistic;

public class RequestContext {
    public interface Tracker {
        void onStatistic(RequestStatistic statistic);
    }

    public RequestStatistic statistic;
    public Tracker tracker;
}
