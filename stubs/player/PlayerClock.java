// Stands in for a renamed media3 clock.
package player;

public class PlayerClock {
}
