// Stand-in for a renamed marker interface (not Flutter's PluginRegistry).
package plugins;

public interface PluginRegistry {}
