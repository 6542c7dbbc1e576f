// Stand-in for the Flutter embedding (no engine runs here): io.flutter.view.i_2, the R8-shortened AccessibilityBridge (its settings state).
package io.flutter.view;

import android.content.ContentResolver;
import channel.FeatureChannel;

public class i_2 {

    /** The channel whose engine handle receives the feature flags. */
    public FeatureChannel b;
    /** Resolver the animation-scale setting is read from. */
    public ContentResolver f;
    /** Accessibility feature flags sent to the engine (bit 4: animations disabled). */
    public int l;
    /** True once the bridge is released; settings changes are then ignored. */
    public boolean u;

    public i_2(FeatureChannel channel, ContentResolver resolver) {
        this.b = channel;
        this.f = resolver;
    }
}
