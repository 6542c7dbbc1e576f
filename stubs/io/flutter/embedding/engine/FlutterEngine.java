// Stand-in for the Flutter embedding (no engine runs here): FlutterEngine, owner of the messenger, the plugins and the activity attachment.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterEngineConnectionRegistry registry;
    /** The flutter/backgesture channel's owner, made with the engine as Flutter's BackGestureChannel is. */
    private final app.fileio.SamplingContext backGestureChannel = new app.fileio.SamplingContext(dartExecutor);

    public FlutterEngine(Context context) {
        Context appContext = context.getApplicationContext();
        // Unlike Flutter's FlutterEngine, no FlutterJNI or native library is set up, and the
        // plugin is added directly rather than found through GeneratedPluginRegistrant by
        // reflection.
        registry = new FlutterEngineConnectionRegistry(
                new FlutterPlugin.FlutterPluginBinding(appContext != null ? appContext : context, this, dartExecutor));
        // The plugins GeneratedPluginRegistrant would add.
        registry.add(new io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin());
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public app.fileio.SamplingContext getBackGestureChannel() {
        return backGestureChannel;
    }

    public PluginRegistry getPlugins() {
        return registry;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return registry;
    }

    /** Detaches the activity and every plugin, then drops all channel handlers. */
    public void destroy() {
        registry.detachFromActivity();
        registry.removeAll();
        dartExecutor.clear();
    }
}
