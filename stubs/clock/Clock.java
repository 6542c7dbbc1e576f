// Stands in for Play services' Clock (renamed clock.Clock).
package clock;

public interface Clock {
    long currentTimeMillis();
}
