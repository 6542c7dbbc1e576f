// Stands in for renamed media3 load settings.
package player;

public class LoadSettings {
}
