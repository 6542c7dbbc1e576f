// Stands in for Alibaba ANet's full-trace recorder (shortened a_2).
package anet.channel.fulltrace;

import anet.channel.statist.RequestStatistic;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void commitRequest(String traceId, RequestStatistic statistic) {
    }

    public b_2 getSceneInfo() {
        return null;
    }
}
