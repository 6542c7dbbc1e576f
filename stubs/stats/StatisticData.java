// Stand-in for a renamed anet class (StatisticData): transfer time and size.
package stats;

public class StatisticData {
    public long oneWayTime;
    public long totalSize;
}
