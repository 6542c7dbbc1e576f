// Stands in for media3's VideoGraph.Listener (renamed plugin.PluginConfig); only passed along.
package plugin;

public class PluginConfig {
}
