// Stands in for a renamed auto-scroll state (ListViewAutoScrollHelper's ClampedScroller).
package autoscroll;

public class ScrollState {
    public long startTime;
    public long stopTime;
    public long lastTime;
    public float progress;
    public int duration;
    public float scale = 1f;

    public float interpolate(long time) {
        if (time < startTime) {
            return 0f;
        }
        // Rises linearly over 500 ms and ignores stopTime, while AutoScrollHelper's
        // ClampedScroller also ramps down after a stop.
        return Math.min(1f, (time - startTime) / 500f);
    }
}
