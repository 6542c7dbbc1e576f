// Stand-in for Alibaba ACCS network's RequestStatistic.
package anet.channel.statist;

public class RequestStatistic {
    public long connWaitTime;
    public boolean spdyRequestSend;
}
