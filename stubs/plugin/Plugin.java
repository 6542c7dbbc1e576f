// Stands in for media3's Effect (renamed plugin.Plugin).
package plugin;

public interface Plugin {
}
