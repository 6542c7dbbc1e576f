// Stand-in for the Flutter embedding (no engine runs here): the engine's PluginRegistry, the set of plugins attached to one engine.
package io.flutter.embedding.engine.plugins;

/**
 * Lacks Flutter's add and remove overloads taking sets.
 */
public interface PluginRegistry {

    /** Attaches the plugin to the engine (and to the activity, if one is attached); a second plugin of the same class is ignored. */
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);

    /** Detaches the plugin of that class from the activity and the engine, if present. */
    void remove(Class<? extends FlutterPlugin> pluginClass);

    void removeAll();
}
