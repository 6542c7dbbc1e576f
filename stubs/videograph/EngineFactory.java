// Stands in for media3's VideoGraph.Factory (renamed videograph.EngineFactory).
package videograph;

import android.content.Context;
import app.device.BinaryMessenger;
import java.util.List;
import media.EngineSettings;
import media.PlatformRegistry;
import plugin.PluginConfig;

public interface EngineFactory {
    RenderingEngine createEngine(Context context, PlatformRegistry platformRegistry, EngineSettings engineSettings, BinaryMessenger messenger, PluginConfig pluginConfig, List plugins, long timestampOffset);
}
