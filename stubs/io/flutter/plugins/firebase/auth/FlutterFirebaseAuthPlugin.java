// Stand-in for the firebase_auth Flutter plugin's registration: on attach it sets up the
// FirebaseAuthUserHostApi channels with the app's handler (PluginHandler), over the offline
// Firebase Auth stand-in; on detach it clears them.
package io.flutter.plugins.firebase.auth;

import firebase.pigeon.PluginHandler;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterFirebaseAuthPlugin implements FlutterPlugin {
    private messaging.BinaryMessenger messenger;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        messenger = (messaging.BinaryMessenger) binding.getBinaryMessenger();
        PluginHandler handler = new PluginHandler(0);
        PluginHandler.instance = handler;
        PluginHandler.setUpHandlers(messenger, handler);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        PluginHandler.setUpHandlers(messenger, null);
        PluginHandler.instance = null;
    }
}
