// Stands in for media3's Presentation effect (renamed plugin.ExtensionPlugin).
package plugin;

public interface ExtensionPlugin extends Plugin {
}
