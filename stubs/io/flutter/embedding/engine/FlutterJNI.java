// Stand-in for the Flutter embedding (no engine runs here): FlutterJNI, the native engine handle; nothing native is loaded.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterJNI {

    private boolean attached;
    private int accessibilityFeatures;

    /** No libflutter.so exists here, so there is nothing to load. */
    public void loadLibrary(Context context) {}

    public void updateRefreshRate() {}

    public void attachToNative() {
        // Only sets a flag; unlike Flutter's, no native shell is created.
        attached = true;
    }

    public void detachFromNativeAndReleaseResources() {
        attached = false;
    }

    public boolean isAttached() {
        return attached;
    }

    /** No textures exist without an engine; nothing to release. */
    public void unregisterTexture(long textureId) {}

    public void setAccessibilityFeatures(int flags) {
        accessibilityFeatures = flags;
    }

    public int getAccessibilityFeatures() {
        return accessibilityFeatures;
    }
}
