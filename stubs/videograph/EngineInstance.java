// Stands in for media3's SingleInputVideoGraph (renamed videograph.EngineInstance): what it was built with.
package videograph;

import android.content.Context;
import app.device.BinaryMessenger;
import effect.NoOpInterceptor;
import media.EngineHandle;
import media.EngineSettings;
import media.PlatformRegistry;
import plugin.ExtensionPlugin;
import plugin.PluginConfig;

public class EngineInstance implements RenderingEngine {
    public final Context context;
    public final EngineHandle handle;
    public final PlatformRegistry platformRegistry;
    public final BinaryMessenger messenger;
    public final EngineSettings settings;
    public final NoOpInterceptor interceptor;
    public final PluginConfig pluginConfig;
    public final boolean renderFramesAutomatically;
    public final ExtensionPlugin extensionPlugin;
    public final long timestampOffset;

    public EngineInstance(Context context, EngineHandle handle, PlatformRegistry platformRegistry, BinaryMessenger messenger, EngineSettings settings,
            NoOpInterceptor interceptor, PluginConfig pluginConfig, boolean renderFramesAutomatically, ExtensionPlugin extensionPlugin, long timestampOffset) {
        this.context = context;
        this.handle = handle;
        this.platformRegistry = platformRegistry;
        this.messenger = messenger;
        this.settings = settings;
        this.interceptor = interceptor;
        this.pluginConfig = pluginConfig;
        this.renderFramesAutomatically = renderFramesAutomatically;
        this.extensionPlugin = extensionPlugin;
        this.timestampOffset = timestampOffset;
    }
}
