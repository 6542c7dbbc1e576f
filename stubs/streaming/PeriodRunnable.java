// Stand-in for an R8-merged media3 Runnable of the RTSP period (kind 1: the delayed start).
package streaming;

public class PeriodRunnable implements Runnable {
    public final StreamPeriod period;
    public final int kind;

    public PeriodRunnable(StreamPeriod period, int kind) {
        this.period = period;
        this.kind = kind;
    }

    @Override
    public void run() {
        period.starts++;
    }
}
