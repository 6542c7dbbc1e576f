// Stands in for media3's TimestampAdjuster (renamed): 90 kHz MPEG ticks to microseconds.
package mediautil;

public class TimestampConverter {
    public long toUs(long pts) {
        return pts * 1000000L / 90000L;
    }
}
