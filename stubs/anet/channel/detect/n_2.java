// Stands in for Alibaba ANet's detector (shortened n_2).
package anet.channel.detect;

import anet.channel.statist.RequestStatistic;

public final class n_2 {
    public static void a(RequestStatistic statistic) {
    }
}
