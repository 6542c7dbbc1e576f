// Stands in for Alibaba ANet's request monitor record.
package anet.channel.statist;

public class RequestMonitor {
    public final RequestStatistic statistic;

    public RequestMonitor(RequestStatistic statistic) {
        this.statistic = statistic;
    }
}
