// Stands in for Play services' DefaultClock (renamed clock).
package clock;

public class WallClock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
