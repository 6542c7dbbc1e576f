// Stands in for Play services' DefaultClock (renamed clock).
package clock;

public class WallClock implements Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
